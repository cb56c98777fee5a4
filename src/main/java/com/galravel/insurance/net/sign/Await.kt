package com.galravel.insurance.net.sign

import com.galravel.insurance.module.base.bean.BaseResponse
import retrofit2.Call
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 挂起直到请求返回，得到 data；失败时抛出 SignException（实现见 CallAwaitKt）
 */
suspend fun <T> await(call: Call<BaseResponse<T>>): T =
    suspendCoroutineUninterceptedOrReturn { continuation -> CallAwaitKt.await(call, continuation) }
