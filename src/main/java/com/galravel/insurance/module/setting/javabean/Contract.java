/*
 * Serializable holder for an electronic contract's name and file address, exposed only through
 * getters with no setters or constructor arguments.
 */
package com.galravel.insurance.module.setting.javabean;

import java.io.Serializable;

/**
 * 电子合同：名称和文件地址
 */
public class Contract implements Serializable {

    private String elecContractName;
    private String elecContractUrl;

    public String getElecContractName() {
        return elecContractName;
    }

    public String getElecContractUrl() {
        return elecContractUrl;
    }
}
