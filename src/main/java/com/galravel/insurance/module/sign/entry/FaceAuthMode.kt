/*
 * Enumerates face recognition services and has a single constant.
 */
package com.galravel.insurance.module.sign.entry

/**
 * 人脸识别服务
 */
enum class FaceAuthMode {
    TENCENT
}
