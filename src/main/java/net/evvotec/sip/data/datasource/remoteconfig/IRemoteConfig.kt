/*
 * Declares typed reads of remote configuration values, a normal and a forced fetch, and a stream
 * that signals fetch results. The Pjsip log level and Opus profile getters may return null, while
 * every other getter returns a non-null value. Callers that need fresh values can subscribe to
 * getConfigChangeObservable and read the getters again when it emits.
 */
package net.evvotec.sip.data.datasource.remoteconfig

import com.daldevo.usip.sdk.utils.log.ULogLevel
import rx.Observable

interface IRemoteConfig {

    fun getCallRatingDialogPeriodHrs(): Int

    fun getRecentActivitiesLimit(): Int

    fun isSilentModeScheduled(): Boolean

    fun fetchRemoteConfigValues()

    fun forceFetchRemoteConfigValues()

    fun getLogsStorageType(): RemoteConfigLogsStorageType

    fun isUserCallQualityEnabled(): Boolean

    fun isUserCallQualityBeepHapticEnabled(): Boolean

    fun isFireFlowEnabled(): Boolean

    fun isMeetingWithDeeplinkDisabled(): Boolean

    fun isStartForegroundServiceEnabled(): Boolean

    fun getXmppConnectionType(): RemoteConfigXmppConnectionType

    fun isJapaneseSortingEnabled(): Boolean

    fun isHuntGroupPresenceEnabled(): Boolean

    fun getPjsipMinLogLevel(): ULogLevel?

    fun getOpusProfile(): RemoteConfigOpusProfile?

    fun isNackEnabled(): Boolean

    fun isBackToCallLayoutEnabled(): Boolean

    fun getConfigChangeObservable(): Observable<out Any>
}
