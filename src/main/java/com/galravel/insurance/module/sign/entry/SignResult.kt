/*
 * Holds the outcome of a signing stage and derives display values from it. The agent certificate
 * number is shown as is in the partner build and passed through maskCertNo(3, 4) otherwise. The
 * identity view is hidden in the partner build. The copywriting string is parsed as JSON once, and
 * its "img" and "text" entries are cached, then joined with remark into one message.
 */
package com.galravel.insurance.module.sign.entry

import android.text.TextUtils
import android.view.View
import com.galravel.insurance.appbase.ApiEnvironment
import com.galravel.insurance.util.maskCertNo
import org.json.JSONObject
import java.io.Serializable

data class SignResult(
    val agencyName: String? = null,
    val agencyFullName: String? = null,
    val agentCertNo: String? = null,
    val applyStage: SignStage? = null,
    val certNo: String? = null,
    val copywriting: String? = null,
    val elecContractUrl: String? = null,
    val name: String? = null,
    val startExhibition: Int = 0,
    val remark: String? = null
) : Serializable {


    val agentCodeValue: String
        get() {
            // A null agentCertNo becomes an empty string, so callers never receive null.
            val result: String? = if (ApiEnvironment.isPartnerBuild()) agentCertNo else agentCertNo.maskCertNo(3, 4)
            return result.orEmpty()
        }

    private var copywritingMap: JSONObject? = null

    // Parsed lazily from the copywriting JSON and cached once parsing succeeds
    private val currentCopywritingMap: JSONObject?
        get() = runCatching { copywritingMap ?: JSONObject(copywriting) }.onSuccess { copywritingMap = it }.getOrNull()

    /**
     * If parsing fails or the key is absent, getString throws and the getter returns null. The
     * next read then tries again.
     */
    var imageUrl: String? = null
        get() = runCatching { field ?: currentCopywritingMap?.getString("img") }.onSuccess { field = it }.getOrNull()
        private set

    var reminder: String? = null
        get() = runCatching { field ?: currentCopywritingMap?.getString("text") }.onSuccess { field = it }.getOrNull()
        private set

    val identityVisible: Int
        get() = if (ApiEnvironment.isPartnerBuild()) View.GONE else View.VISIBLE

    val isExhibition: Boolean
        get() = startExhibition == 1

    /**
     * reminder "A" with remark "B" gives "A\nB". If both are empty, remark is returned as is.
     */
    val message: String?
        get() = if (TextUtils.isEmpty(reminder)) remark
        else if (TextUtils.isEmpty(remark)) reminder
        else "${reminder}\n${remark}"
}
