package com.galravel.insurance.module.sign.entry

import java.io.Serializable

/**
 * 代理人信息，含其邀请人
 */
data class AgentInfo(
    val name: String? = null,
    val certNo: String? = null,
    val certType: String? = null,
    val agentCertNo: String? = null,
    val agencyName: String? = null,
    val agencyFullName: String? = null,
    val elecContractUrl: String? = null,
    val inviterName: String? = null,
    val inviterMobile: String? = null,
    val inviterAgencyName: String? = null
) : Serializable
