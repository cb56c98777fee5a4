package com.galravel.insurance.net.sign;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.net.listener.HttpResponseListener;

import h.l_2;
import h.m_2;
import h.v.d_2;
import h.v.i_2;
import h.v.k.a.h_2;

/**
 * <pre>
 *     desc   : 请求协程包装类
 * </pre>
 */
public final class CallAwaitKt {

    /**
     * Waits on the request and returns its payload. A failure becomes a SignException that carries
     * the error code and message.
     */
    public static final <T> Object await(l.b_2<BaseResponse<T>> $this$await,
                                         d_2<? super T> continuation) {
        // 挂起当前协程，直到请求回调返回结果
        i_2 safeContinuation = new i_2(h.v.j.b_2.b(continuation));
        final d_2 cont = safeContinuation;
        $this$await.W(
                new HttpResponseListener<T>() {

                    @Override
                    public void onSuccess(T response) {
                        cont.j(l_2.a(response));
                    }

                    @Override
                    public void onError(int statBacErrCode, String error) {
                        // The code from onError is kept so callers can read it back through
                        // getCode.
                        cont.j(l_2.a(
                                m_2.a(
                                        new SignException(statBacErrCode, error)))
                        );
                    }
                }
        );
        Object result = safeContinuation.a();
        if (result == h.v.j.b_2.c()) {
            h_2.c(continuation);
        }
        return result;
    }
}
