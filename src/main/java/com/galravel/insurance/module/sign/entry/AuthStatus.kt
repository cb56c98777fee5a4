/*
 * Two-valued outcome of a face recognition check: succeeded or failed.
 */
package com.galravel.insurance.module.sign.entry

/**
 * 人脸识别结果
 */
enum class AuthStatus {
    SUCCESS,
    FAIL
}
