/*
 * Retrofit callback that unwraps BaseResponse into either the success data or an error code and
 * message. Every failure path, including network exceptions, goes through onError.
 */
package com.galravel.insurance.net.listener;

import android.content.Context;

import com.galravel.insurance.module.base.bean.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求回调：拆开 BaseResponse，成功时交出 data，失败时交出错误码和错误信息。
 * 失败先到 onError，默认转给 onFailure，两者都可覆写。
 */
public abstract class HttpResponseListener<T> implements Callback<BaseResponse<T>> {

    /** 请求失败（网络异常、HTTP 错误或空返回体）时的错误码 */
    public static final int CODE_REQUEST_FAILED = -1;

    public HttpResponseListener() {
    }

    /** 调用方（登录、注册页）传入的 Context 不需保存：回调不读它 */
    public HttpResponseListener(Context context) {
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (body == null) {
            // With no body, a successful HTTP status reports CODE_REQUEST_FAILED, while an error
            // status keeps its own code, for example 500.
            onError(response.isSuccessful() ? CODE_REQUEST_FAILED : response.code(), response.message());
        } else if (body.isSuccess()) {
            // Success is decided by isSuccess, not by the data, so onSuccess can receive null.
            onSuccess(body.getData());
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // Only the exception's message is passed on, and that message can be null.
        onError(CODE_REQUEST_FAILED, t.getMessage());
    }
}
