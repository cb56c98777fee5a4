package com.galravel.insurance.module.main.bean

/**
 * 不带参数的请求体，序列化为 {}
 */
object EmptyRequest
