/*
 * Feeds user and device analytics into the Pendo SDK: startSession sends the visitor and account
 * ids with a metadata map, updateVisitorData later replaces the feature set, and endSession closes
 * the session. Two in-memory flags record the outcome of the last successful calls. Because the
 * class is a singleton, every injector shares those flags. Both start false and are not persisted.
 */
package net.evvotec.sip.data.repository.pendo

import javax.inject.Inject
import javax.inject.Singleton
import net.evvotec.sip.domain.repository.pendo.IPendoRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import sdk.pendo.io.Pendo

@Singleton
class PendoRepository @Inject constructor() : IPendoRepository {
    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Analytics.Pendo)

    /**
     * Set only after Pendo.startSession returns and cleared only after Pendo.endSession returns,
     * so a call that throws leaves it as it was.
     */
    private var sessionStarted: Boolean = false
    private var hasUserFeatureSet: Boolean = false

    override fun hasUserFeatureSetFlag() = hasUserFeatureSet

    override fun endSession() {
        try {
            Pendo.endSession()
            sessionStarted = false
        } catch (exception: Exception) {
            logger.error(exception, null)
        }
    }

    override fun startSession(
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
    ) {
        try {
            val featureSet = joinFeatures(userFeatureSet)

            val metaData = HashMap<String, Any>().apply {
                put("uma_app_name", appName)
                put("uma_app_version", appVersion)
                put("uma_app_language", appLanguage)
                put("uma_app_environment", appEnvironment)
                // Fixed value; no parameter changes the reported device type.
                put("uma_device_type", "phone")
                put("uma_device_model", deviceModel)
                put("uma_device_os", deviceOS)
                put("uma_network_condition", network)
                put("user_display_name", userDisplayName)
                put("user_feature_set", featureSet)
                put(
                    "uma_ui_mode",
                    if (isDarkMode) "DARK" else "LIGHT"
                )
            }

            // Both ids are passed through unchanged, even when null.
            Pendo.startSession(visitorId, accountId, metaData, null)
            sessionStarted = true
            // The flag is set to true only if the feature set has some data
            hasUserFeatureSet = featureSet.isNotEmpty()
        } catch (exception: Exception) {
            logger.error(exception, null)
        }
    }

    override fun updateVisitorData(userFeatureSet: List<String>) {
        // Unlike startSession, nothing here catches an exception from the SDK, so a failure
        // reaches the caller and leaves hasUserFeatureSet unchanged.
        val featureSet = joinFeatures(userFeatureSet)

        val visitorMetadata = HashMap<String, Any>()
            .apply {
                put("user_feature_set", joinFeatures(userFeatureSet))
            }

        Pendo.setVisitorData(visitorMetadata)

        hasUserFeatureSet = featureSet.isNotEmpty()
    }

    override fun isInitialized() = sessionStarted

    companion object {
        /**
         * Turns the list's toString form into a comma-separated string by cutting off the
         * brackets: ["a", "b"] prints as "[a, b]" and becomes "a, b". A list holding only an empty
         * string prints as "[]" and also yields "", so it counts as having no feature set.
         */
        private fun joinFeatures(userFeatureSet: List<String>): String =
            if (userFeatureSet.isEmpty()) "" else userFeatureSet
                .toString()
                .let { it.substring(1, it.length - 1) }
    }
}
