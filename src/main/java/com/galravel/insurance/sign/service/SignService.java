/*
 * ARouter provider contract for a multi-step sign flow. It checks whether each step and the whole
 * flow are complete, starts or cancels signing, and exposes a status callback and the current
 * stage. The sign2 and startSign defaults all forward to sign, and pass null when no extra
 * argument is given.
 */
package com.galravel.insurance.sign.service;

import android.content.Context;

import com.galravel.insurance.sign.service2.SignServiceImpl;
import com.galravel.insurance.module.sign.entry.SignStage;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 认证服务
 */
public interface SignService extends IProvider {

    void clear();

    /**
     * 判断某个认证步骤是否已完成
     */
    boolean isStepDone(int step);

    /**
     * 全部认证流程都已经完成了
     */
    boolean isAuthenticated();

    /**
     * 开始认证
     */
    void sign(Context activity, Object object);

    void cancel();

    void setCallback(SignServiceImpl.SignStatus signCallback);

    void setStage(SignStage stage);

    SignStage getStage();

    // 认证流程中的页面以这些名称继续认证
    default void sign2(Context activity) {
        sign(activity, null);
    }

    default void sign2(Context activity, Object object) {
        sign(activity, object);
    }

    default void startSign(Context activity) {
        sign(activity, null);
    }

}
