/*
 * Checks that the configuration repository fetches the SIP, account and messaging configuration
 * from the stub backend and keeps the fetched JSON in storage. It goes back to the server only
 * once the settings are marked outdated. The storage is an in-memory object whose JSON and
 * outdated flag decide whether the stored copy is served.
 */
package net.evvotec.sip.data.repository.configuration

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ConfigurationApi
import net.evvotec.sip.data.datasource.storages.IConfigurationStorage
import net.evvotec.sip.domain.model.configuration.ConfigurationNotFoundException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class ConfigurationRepositoryTest {
    private val backend = Backend.start(0)
    private val apis = BackendApis(backend)
    /**
     * saveConfiguration clears the outdated flag and refresh sets it; reset drops the JSON but
     * leaves the flag as it is.
     */
    private val storage = object : IConfigurationStorage {
        var json: String? = null
        var outdated = false
        override fun getConfiguration() = json
        override fun saveConfiguration(json: String) { this.json = json; outdated = false }
        override fun isOutdated() = outdated
        override fun refresh() { outdated = true }
        override fun getLastDialedNumber(): String? = null
        override fun reset() { json = null }
    }
    private val repository = ConfigurationRepository(apis.create(ConfigurationApi::class.java, "https://api.voiceapp.example/"), storage)

    @After
    fun tearDown() = apis.close()

    @Test
    fun configurationIsFetchedKeptAndFetchedAgainOnceOutdated() {
        // With no JSON saved yet, the cached read fails with ConfigurationNotFoundException.
        repository.getCachedConfiguration().toObservable().test().assertError(ConfigurationNotFoundException::class.java)
        val sip = repository.getConfiguration().toBlocking().value()
        assertEquals("101" to "127.0.0.1", sip.phoneId to sip.serverUrl)
        assertEquals("US", repository.getUserAccountConfiguration().toBlocking().value().countryCode)
        // Only the part of the login before '@' is compared.
        assertEquals("alice", repository.getMessagingConfiguration().toBlocking().value().login.substringBefore('@'))

        backend.sipHost = "localhost"
        assertEquals("127.0.0.1", repository.getConfiguration().toBlocking().value().serverUrl)
        repository.markSettingsOutdated()
        // Once markSettingsOutdated has run, the next getConfiguration fetches again and sees the
        // new host.
        assertEquals("localhost", repository.getConfiguration().toBlocking().value().serverUrl)
    }
}
