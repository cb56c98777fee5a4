/*
 * Wraps each API reply as a status code, a message and typed data; callers check isSuccess before
 * reading getData.
 */
package com.galravel.insurance.module.base.bean;

/**
 * 接口统一返回体：code 为 0 表示成功，data 为业务数据；否则 msg 为错误信息
 */
public class BaseResponse<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only a code of exactly 0 counts as success.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
