package net.evvotec.sip.domain.repository.pendo

/** The in-app guides session (Pendo SDK). */
interface IPendoRepository {
    fun hasUserFeatureSetFlag(): Boolean

    fun endSession()

    fun startSession(
        visitorId: String?,
        accountId: String?,
        appName: String,
        appVersion: String,
        appLanguage: String,
        appEnvironment: String,
        deviceModel: String,
        deviceOS: String,
        network: String,
        userDisplayName: String,
        userFeatureSet: List<String>,
        isDarkMode: Boolean,
    )

    fun updateVisitorData(userFeatureSet: List<String>)

    fun isInitialized(): Boolean
}
