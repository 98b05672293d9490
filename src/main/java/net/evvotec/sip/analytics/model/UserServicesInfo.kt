package net.evvotec.sip.analytics.model

/** The signed-in user as analytics sees it: ids, e-mail and its domain, company, licensed services. */
data class UserServicesInfo(
    val userId: String,
    val accountId: String,
    val email: String,
    val domain: String,
    val companyName: String,
    val userServices: List<String>,
) {
    companion object {
        @JvmField
        val EMPTY = UserServicesInfo("", "", "", "", "", emptyList())
    }
}
