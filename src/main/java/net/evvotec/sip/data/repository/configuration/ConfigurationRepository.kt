/*
 * Fetches the account configuration as JSON, stores it as received, and derives the SIP settings
 * from its "sip" object, the messaging settings from "xmpp" and single values from top-level keys.
 * Getters return the stored copy unless it is missing or outdated, while the load and fetch
 * methods go to the server on every call. Each fetch also pushes its messaging settings to a
 * subject, so observers see the stored settings first, then every fresh one, with repeats dropped.
 */
package net.evvotec.sip.data.repository.configuration

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ConfigurationApi
import net.evvotec.sip.data.datasource.storages.IConfigurationStorage
import net.evvotec.sip.data.model.configuration.UserAccountConfiguration
import net.evvotec.sip.domain.model.configuration.ConfigurationNotFoundException
import net.evvotec.sip.domain.model.configuration.MessagingConfiguration
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import org.json.JSONObject
import rx.Completable
import rx.Single

/**
 * The account configuration is fetched whole and stored as the server sent it; the SIP, messaging
 * and account values are read from the stored copy.
 */
class ConfigurationRepository(
    private val api: ConfigurationApi,
    private val storage: IConfigurationStorage
) : IConfigurationRepository {
    /**
     * The subject is hot: values pushed before a subscription are not replayed, so
     * observeMessagingConfiguration reads the stored copy first. toSerialized keeps fetches on
     * different threads from calling onNext at the same time.
     */
    private val messagingConfigurations = PublishSubject.create<MessagingConfiguration>().toSerialized()

    /**
     * The body is stored before it is parsed, so a body that later fails parsing is still kept.
     */
    private fun fetch(): Single<JSONObject> = api.getUserAccountConfiguration().map { body ->
        storage.saveConfiguration(body.toString())
        // messaging() throws when xmpp lacks host, login, password or port. That fails the whole
        // fetch, even though the body is already stored.
        JSONObject(body.toString()).also { json -> messaging(json)?.let { messagingConfigurations.onNext(it) } }
    }

    private fun stored(): JSONObject? = storage.getConfiguration()?.let { JSONObject(it) }

    /**
     * A missing or non-object "sip" entry throws ConfigurationNotFoundException, which fails the
     * Single it runs in.
     */
    private fun sip(json: JSONObject): SipConfiguration =
        json.optJSONObject("sip")?.let { SipConfiguration.fromJson(it.toString()) } ?: throw ConfigurationNotFoundException()

    private fun messaging(json: JSONObject): MessagingConfiguration? = json.optJSONObject("xmpp")?.let {
        MessagingConfiguration(it.getString("host"), it.getString("login"), it.getString("password"), it.getInt("port"), it.optString("domain"))
    }

    private fun cachedOrFetched(): Single<JSONObject> {
        val json = stored()
        // Fetches when nothing is stored or the storage reports outdated; otherwise there is no
        // network call.
        return if (json == null || storage.isOutdated()) fetch() else Single.just(json)
    }

    override fun loadConfiguration(): Single<SipConfiguration> = fetch().map { sip(it) }

    override fun getConfiguration(): Single<SipConfiguration> = cachedOrFetched().map { sip(it) }

    /** The last stored SIP configuration, whatever the server's current answer. */
    override fun getDefaultConfiguration(): Single<SipConfiguration> = getCachedConfiguration()

    /** An outdated configuration (markSettingsOutdated) counts as none, so the next (re)start fetches it. */
    override fun hasCachedConfiguration(): Boolean = !storage.isOutdated() && stored()?.optJSONObject("sip") != null

    /**
     * Never fetches: with nothing stored, it fails with ConfigurationNotFoundException.
     */
    override fun getCachedConfiguration(): Single<SipConfiguration> = Single.fromCallable {
        sip(stored() ?: throw ConfigurationNotFoundException())
    }

    override fun clearConfiguration() = storage.reset()

    override fun markSettingsOutdated() = storage.refresh()

    /**
     * A missing or empty countryCode becomes null.
     */
    override fun getUserAccountConfiguration(): Single<UserAccountConfiguration> =
        cachedOrFetched().map { UserAccountConfiguration(it.optString("countryCode").ifEmpty { null }) }

    override fun clearUserAccountConfiguration() = storage.reset()

    /**
     * Each of these getters parses the stored JSON anew. With nothing stored, or with the key
     * missing, it gives 0 or false.
     */
    override val callRoutingMode: Int
        get() = stored()?.optInt("callRoutingMode") ?: 0

    override fun getMinPhoneNumberLength(): Int = stored()?.optInt("minPhoneNumberLength") ?: 0

    override fun isPpnEnabled(): Boolean = stored()?.optBoolean("ppnEnabled") ?: false

    override fun getGroupMmsLimit(): Int = stored()?.optInt("groupMmsLimit") ?: 0

    override fun isGroupMmsEnabled(): Boolean = stored()?.optBoolean("groupMmsEnabled") ?: false

    override fun shouldSortBySortingName(): Boolean = stored()?.optBoolean("sortBySortingName") ?: false

    override fun isSmsEnabled(): io.reactivex.Single<Boolean> = io.reactivex.Single.fromCallable {
        stored()?.optBoolean("smsEnabled") ?: false
    }

    override fun fetchMessagingConfiguration(): Single<MessagingConfiguration> =
        fetch().map { messaging(it) ?: throw ConfigurationNotFoundException() }

    override fun getMessagingConfiguration(): Single<MessagingConfiguration> =
        cachedOrFetched().map { messaging(it) ?: throw ConfigurationNotFoundException() }

    override fun observeMessagingConfiguration(): Observable<MessagingConfiguration> =
        Observable.defer { stored()?.let { messaging(it) }?.let { Observable.just(it) } ?: Observable.empty() }
            .concatWith(messagingConfigurations).distinctUntilChanged()

    /**
     * Only "xmpp" is removed; with nothing stored it does nothing. Nothing is pushed to the
     * subject, so observers keep the last settings they saw.
     */
    override fun deleteMessagingConfiguration() {
        val json = stored() ?: return
        json.remove("xmpp")
        storage.saveConfiguration(json.toString())
    }

    override fun clearMessagingSettings(): Completable = Completable.fromAction { deleteMessagingConfiguration() }

    override fun lastCalledNumber(): String? = storage.getLastDialedNumber()
}
