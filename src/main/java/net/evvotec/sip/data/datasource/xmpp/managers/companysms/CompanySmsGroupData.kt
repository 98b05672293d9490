package net.evvotec.sip.data.datasource.xmpp.managers.companysms

/**
 * One company_group element as parseCompanySmsGroup reads it.
 */
internal data class CompanySmsGroupData(
    val id: String,
    val name: String?,
    val phone: String?,
    val memberJids: List<String>?
)
