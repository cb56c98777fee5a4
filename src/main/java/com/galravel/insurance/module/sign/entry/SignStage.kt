package com.galravel.insurance.module.sign.entry

/**
 * 签约申请所处的阶段（服务端的 applyStage）
 */
enum class SignStage {
    // 资质认证
    CERTIFICATION,
    // 身份信息（原生页面 / H5 页面）
    IDENTIFY,
    IDENTIFYWEBH5,
    // 人脸识别
    FACEDEAL,
    // 资料填写
    FILLININFO,
    // 影像上传
    IMGUPLOAD,
    // sim 授权、银行信息
    SIMAUTH,
    SIMACCOUNT,
    // 考试、培训
    EXAMINATION,
    TRAIN,
    // 签署协议
    SIGNATURE,
    SUCCESS,
    FAILURE
}
