/*
 * Turns a callback-based Retrofit Call into a suspending result, so coroutine code can read a
 * BaseResponse payload directly or catch SignException carrying the server error code.
 */
package com.galravel.insurance.net.sign;

import com.galravel.insurance.module.base.bean.BaseResponse;
import com.galravel.insurance.net.listener.HttpResponseListener;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import retrofit2.Call;

/**
 * <pre>
 *     desc   : 请求协程包装类
 * </pre>
 */
public final class CallAwaitKt {

    /**
     * Returns the payload when the callback has already fired, or the COROUTINE_SUSPENDED marker,
     * in which case the caller resumes later through the continuation.
     */
    public static final <T> Object await(Call<BaseResponse<T>> $this$await,
                                         Continuation<? super T> continuation) {
        // 挂起当前协程，直到请求回调返回结果
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        final Continuation cont = safeContinuation;
        $this$await.enqueue(
                new HttpResponseListener<T>() {

                    @Override
                    public void onSuccess(T response) {
                        cont.resumeWith(response);
                    }

                    @Override
                    public void onError(int statBacErrCode, String error) {
                        // The failure is wrapped so that the resumed coroutine throws
                        // SignException and keeps the server's numeric code.
                        cont.resumeWith((
                                ResultKt.createFailure(
                                        new SignException(statBacErrCode, error)))
                        );
                    }
                }
        );
        // Gives back the stored value when resumption already happened, throws an already-stored
        // failure, or yields the suspension marker.
        Object result = safeContinuation.getOrThrow();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
