/*
 * Declares attachView, which takes a BaseModel of type T, and detachView.
 */
package com.galravel.insurance.api.base;

/**
 * 控制View生命周期的接口
 */
public interface ViewLifecycle<T extends BaseModel> {
    public void attachView(T model);

    public void detachView();
}
