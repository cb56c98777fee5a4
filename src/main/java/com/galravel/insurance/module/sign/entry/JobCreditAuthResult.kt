package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 执业登记查询结果：jobCreditList 为该证件已有的执业登记，为空表示可以签约
 */
data class JobCreditAuthResult(
    val jobCreditList: List<CreditInfo>? = null
) : Serializable
