/*
 * Exam details: paper name, paper number and whether an exam is required, which defaults to false.
 */
package com.galravel.insurance.module.sign.entry

import java.io.Serializable

data class ExamInfo(
        // 试卷名称
        val examPaperName: String? = null,
        // 试卷编号
        val examPaperNo: String? = null,
        // 是否需要考试
        val isExam: Boolean = false
) : Serializable
