package net.evvotec.sip.domain.repository.configuration

import io.reactivex.Observable
import net.evvotec.sip.data.model.configuration.UserAccountConfiguration
import net.evvotec.sip.domain.model.configuration.MessagingConfiguration
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import rx.Single

/**
 * The user's account configuration from the server: SIP (softphone) and XMPP (messaging)
 * settings and account options, cached until cleared or marked outdated.
 */
interface IConfigurationRepository {
    /** The SIP configuration, fetched from the server and cached. */
    fun loadConfiguration(): Single<SipConfiguration>

    /** The cached SIP configuration, or a fetched one when there is none or it is outdated. */
    fun getConfiguration(): Single<SipConfiguration>

    /** Used when the server has no SIP configuration for the user. */
    fun getDefaultConfiguration(): Single<SipConfiguration>

    fun hasCachedConfiguration(): Boolean

    fun getCachedConfiguration(): Single<SipConfiguration>

    fun clearConfiguration()

    /** The next getConfiguration fetches again. */
    fun markSettingsOutdated()

    fun getUserAccountConfiguration(): Single<UserAccountConfiguration>

    fun clearUserAccountConfiguration()

    /** The routing mode of outgoing calls; 0 when unknown. */
    val callRoutingMode: Int

    /** 0 when not configured. */
    fun getMinPhoneNumberLength(): Int

    /** Preferred (primary) phone numbers of contacts are enabled. */
    fun isPpnEnabled(): Boolean

    /** 0 when not configured. */
    fun getGroupMmsLimit(): Int

    fun isGroupMmsEnabled(): Boolean

    fun shouldSortBySortingName(): Boolean

    fun isSmsEnabled(): io.reactivex.Single<Boolean>

    fun fetchMessagingConfiguration(): Single<MessagingConfiguration>

    fun getMessagingConfiguration(): Single<MessagingConfiguration>

    fun observeMessagingConfiguration(): Observable<MessagingConfiguration>

    fun deleteMessagingConfiguration()

    fun clearMessagingSettings(): rx.Completable

    /** The number dialled last, or null. */
    fun lastCalledNumber(): String?
}
