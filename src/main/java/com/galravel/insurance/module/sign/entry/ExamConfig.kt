/*
 * Exam settings: a required flag and the paper to use.
 */
package com.galravel.insurance.module.sign.entry

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills isExam from the JSON key examVisible.
 */
data class ExamConfig(
        // 是否需要考试
        @SerializedName("examVisible") val isExam: Boolean,
        // 试卷编号
        val paperId: String? = null,
        // 试卷名称
        val paperName: String? = null
) : Serializable
