/*
 * Carries a file upload request, and fromFile builds one from an image file, leaving companyCode
 * and orderId at their defaults.
 */
package com.galravel.insurance.module.sign.entry

import com.galravel.insurance.util.encodeImageBase64
import java.io.File

data class UploadFileRequestBody(
    val companyCode: String? = null,
    val fileBase64: String? = null,
    val fileFormat: String? = null,
    val orderId: Int = 0,
    val uploadType: String? = null,
    val certType: String? = null
) {
    companion object {
        /**
         * For photo.png the payload is "data:image/png;base64," followed by encodeImageBase64 of
         * the absolute path.
         */
        fun fromFile(file: File, uploadType: String?, certType: String? = null): UploadFileRequestBody {
            return UploadFileRequestBody(
                fileBase64 = "data:image/${file.extension};base64,${file.absolutePath.encodeImageBase64()}",
                fileFormat = file.extension,
                uploadType = uploadType,
                certType = certType
            )
        }
    }
}
