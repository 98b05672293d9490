/*
 * Reads feature flags and tuning values from FirebaseRemoteConfig by fixed keys, passing string or
 * raw values through FirebaseRemoteConfigMapper to get app types. fetchRemoteConfigValues uses
 * fetchAndActivate with Firebase's normal fetch interval. forceFetchRemoteConfigValues fetches
 * with a zero minimum interval and activates only when that fetch succeeds. Both paths end in
 * onFetchComplete, which logs the config and emits the activation result into configChangeSubject.
 * Getters read only the currently activated values, so their results change only after an
 * activation.
 */
package net.evvotec.sip.data.datasource.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.daldevo.usip.sdk.utils.log.ULogLevel
import net.evvotec.sip.data.datasource.remoteconfig.mapper.FirebaseRemoteConfigMapper
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.Observable
import rx.internal.operators.OperatorOnBackpressureLatest
import rx.subjects.PublishSubject

class RemoteConfig internal constructor(
    private val firebaseConfig: FirebaseRemoteConfig,
    private val mapper: FirebaseRemoteConfigMapper
) : IRemoteConfig {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only fetch results completed after it
     * subscribed.
     */
    private val configChangeSubject = PublishSubject.create<Boolean>()

    private val logger by lazyLogger(AppSoftwareLevel.DataSource.FirebaseRemoteConfig, AppFeature.Common)

    companion object {
        private const val A_B_TEST_CALL_RATING_DIALOG_TRIGGER_PERIOD = "call_rating_dialog_period_hrs"
        private const val A_B_TEST_RECENT_ACTIVITIES_LIMIT = "recent_activities_limit"
        private const val LOGS_STORAGE_PROVIDER = "logs_storage_provider"
        private const val FEATURE_USE_START_FOREGROUND_SERVICE = "feature_use_start_foreground_service"
        private const val FEATURE_ENABLE_JAPANESE_SORTING = "feature_enable_japanese_sorting"
        private const val PJSIP_MIN_LOG_LEVEL = "pjsip_min_log_level"
        private const val FEATURE_ENABLE_HUNT_GROUP_PRESENCE = "feature_enable_hunt_group_presence"
        private const val FEATURE_SILENT_MODE_SCHEDULE = "feature_silent_mode_schedule"
        private const val DIAL_WITH_DEEPLINK = "startMeetingWithDeeplink"
        private const val USER_CALL_QUALITY = "feature_user_call_quality"
        private const val USER_CALL_QUALITY_BEEP_HAPTIC = "feature_user_call_quality_beep_haptic"
        private const val IS_NACK_ENABLED = "is_nack_enabled"
        private const val FEATURE_XMPP_CONNECTION = "feature_xmpp_connection"
        private const val OPUS_PROFILE = "opus_profile"
        private const val FEATURE_ENABLE_FIRE_FLOW = "feature_enable_fire_flow"
        private const val FEATURE_BACK_TO_CALL_LAYOUT = "feature_back_to_call_layout"
    }

    override fun getLogsStorageType(): RemoteConfigLogsStorageType {
        return mapper.parseLogsStorageType(firebaseConfig.getString(LOGS_STORAGE_PROVIDER))
    }

    override fun getCallRatingDialogPeriodHrs(): Int {
        // The stored long is narrowed with toInt, which keeps only the low 32 bits for values
        // outside the Int range.
        return firebaseConfig.getLong(A_B_TEST_CALL_RATING_DIALOG_TRIGGER_PERIOD).toInt()
    }

    override fun getRecentActivitiesLimit(): Int {
        return firebaseConfig.getLong(A_B_TEST_RECENT_ACTIVITIES_LIMIT).toInt()
    }

    override fun isSilentModeScheduled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_SILENT_MODE_SCHEDULE)
    }

    override fun fetchRemoteConfigValues() {
        logger.setAppTag("[RemoteConfig.fetchRemoteConfigValues]")
        logConfigState("Start remote config fetching. Current config state:")
        firebaseConfig.fetchAndActivate()
            .addOnCompleteListener { task -> onFetchComplete(task) }
    }

    override fun forceFetchRemoteConfigValues() {
        logger.setAppTag("RemoteConfig.forceFetchRemoteConfigValues")
        logConfigState("Start remote config force fetching. Current config state:")
        // A zero minimum fetch interval makes Firebase skip its cached values and go to the
        // server.
        firebaseConfig.fetch(0)
            .onSuccessTask { firebaseConfig.activate() }
            .addOnCompleteListener { task -> onFetchComplete(task) }
    }

    override fun isUserCallQualityEnabled(): Boolean {
        return firebaseConfig.getBoolean(USER_CALL_QUALITY)
    }

    override fun isUserCallQualityBeepHapticEnabled(): Boolean {
        return firebaseConfig.getBoolean(USER_CALL_QUALITY_BEEP_HAPTIC)
    }

    override fun isFireFlowEnabled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_ENABLE_FIRE_FLOW)
    }

    override fun isMeetingWithDeeplinkDisabled(): Boolean {
        // Inverted: this returns true whenever the key reads false, which also covers Firebase's
        // static false when neither a remote value nor a default is set.
        return !firebaseConfig.getBoolean(DIAL_WITH_DEEPLINK)
    }

    override fun isStartForegroundServiceEnabled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_USE_START_FOREGROUND_SERVICE)
    }

    override fun isJapaneseSortingEnabled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_ENABLE_JAPANESE_SORTING)
    }

    override fun getPjsipMinLogLevel(): ULogLevel? {
        return mapper.parseLogLevel(firebaseConfig.getValue(PJSIP_MIN_LOG_LEVEL))
    }

    override fun getXmppConnectionType(): RemoteConfigXmppConnectionType {
        return mapper.parseXmppConnectionType(firebaseConfig.getString(FEATURE_XMPP_CONNECTION))
    }

    override fun isHuntGroupPresenceEnabled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_ENABLE_HUNT_GROUP_PRESENCE)
    }

    override fun getOpusProfile(): RemoteConfigOpusProfile? {
        return mapper.parseOpusProfile(firebaseConfig.getString(OPUS_PROFILE))
    }

    override fun isNackEnabled(): Boolean {
        return firebaseConfig.getBoolean(IS_NACK_ENABLED)
    }

    override fun isBackToCallLayoutEnabled(): Boolean {
        return firebaseConfig.getBoolean(FEATURE_BACK_TO_CALL_LAYOUT)
    }

    /**
     * The cast to Boolean changes nothing. The backpressure-latest operator keeps only the newest
     * pending result for a slow subscriber and drops older ones.
     */
    override fun getConfigChangeObservable(): Observable<out Any> {
        return configChangeSubject
            .map { it as Boolean }
            .lift(OperatorOnBackpressureLatest.instance())
    }

    fun logConfigState(message: String) {
        val stringBuffer = StringBuffer()
        stringBuffer.append(message + "\n")
        val allConfigs = firebaseConfig.getAll()
        // Null only when there are no keys, in which case the loop below does nothing. With keys
        // "a" and "abc", "a" is padded to "a  " so the values line up.
        val lengthOfTheLongestKey = allConfigs.keys.maxByOrNull { it.length }?.length
        allConfigs.forEach { (key, value) ->
            val paddedKey = if (lengthOfTheLongestKey != null) key.padEnd(lengthOfTheLongestKey) else key
            stringBuffer.append("[$paddedKey] = ${value.asString()}" + "\n")
        }
        logger.trace(stringBuffer.toString(), null)
    }

    fun onFetchComplete(task: Task<*>) {
        if (task.isSuccessful) {
            // For both fetch paths, the result is the Boolean from the activation step, which is
            // true when newly fetched values were activated.
            val configUpdated = task.result as Boolean?
            logger.trace("fetch success, result = $configUpdated", null)
            if (configUpdated!!) {
                logConfigState("Remote config has changes. New config state:")
            } else {
                logger.trace("Remote config hasn't changed", null)
            }
            // Emits both true and false, so subscribers hear about every successful fetch, not
            // only the ones that changed something.
            this.configChangeSubject.onNext(configUpdated)
        } else {
            // A failed fetch or activation emits nothing and leaves the current values active.
            logger.trace("fetch fail, result", null)
        }
    }
}
