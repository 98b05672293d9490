/*
 * Tests a caller ID repository against the stub backend's voice API and a storage object held in
 * memory. Two numbers are added to the stub for one user and listed through the repository. The
 * second number is then chosen. The test expects that choice both in local storage and in the
 * server's answer to fetchCallerId.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.ICallerIdStorage
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class CallerIdRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    /**
     * Holds only the last saved caller ID in a field. getCallerId returns what updateCallerId
     * stored, or null before any save.
     */
    private val storage = object : ICallerIdStorage {
        var stored: CallerId? = null
        override fun saveCallerIdSetting(callerId: CallerId) { stored = callerId }
        override fun getCallerId() = stored
    }
    private val repository = CallerIdRepository(apis.create(VoiceV2Api::class.java, "https://api.voiceapp.example/voice/"), storage)

    @After
    fun tearDown() = apis.close()

    @Test
    fun numbersAreListedAndTheChosenOneIsShownAndKept() {
        apis.backend.addCallerIdNumber("alice", "+15550100", "Alice")
        apis.backend.addCallerIdNumber("alice", "+15550199", "Sales")
        val numbers = repository.fetchCallerIdList().blockingGet()
        // The two numbers come back in the order they were added: the first typed personal, the
        // second typed company.
        assertEquals(listOf("personal:+15550100", "company:+15550199"), numbers.map { "${it.type}:${it.phoneNumber}" })

        repository.updateCallerId(numbers[1]).blockingAwait()
        // Local storage holds the chosen number as soon as the update completes.
        assertEquals("+15550199", repository.getCallerId()?.phoneNumber)
        // The server then reports the chosen entry together with its display name.
        assertEquals("Sales", repository.fetchCallerId().blockingGet().name)
    }
}
