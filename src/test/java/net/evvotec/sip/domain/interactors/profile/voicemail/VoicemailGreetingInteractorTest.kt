/*
 * Runs the voicemail greeting interactor through the real settings repository and mapper against a
 * stub backend. After an upload the greeting reads true. After a delete, a fresh interactor reads
 * false, and the legacy unread count still holds the one voicemail seeded first. The backend
 * connection is closed after each test.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import java.io.File
import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoicemailApi
import net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper
import net.evvotec.sip.data.repository.settings.VoicemailSettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class VoicemailGreetingInteractorTest {
    /**
     * Each test instance starts its own stub backend, so no voicemail or greeting carries over.
     */
    private val apis = BackendApis(Backend.start(0))
    private fun interactor() = VoicemailGreetingInteractor(VoicemailSettingsRepository(
        apis.create(VoicemailSettingsApi::class.java, "https://api.voiceapp.example/voice/"), VoicemailSettingsDataMapper()
    ))

    @After
    fun tearDown() = apis.close()

    @Test
    fun uploadedGreetingIsResetWithoutDeletingVoicemails() {
        // Seeds one voicemail for "alice" so the greeting delete can be checked against it.
        apis.backend.addVoicemail("alice", "+15550001", "Bob", 12, ByteArray(8), "audio/aac", null)
        // A four-byte greeting file, removed when the JVM exits.
        val greeting = File.createTempFile("greeting", ".aac").apply { writeBytes(ByteArray(4)); deleteOnExit() }
        val interactor = interactor()
        interactor.uploadGreeting(greeting.path).blockingAwait()
        assertEquals(true, interactor.getGreeting().blockingGet())

        interactor.deleteGreeting().blockingAwait()
        // A new interactor is used, so false comes from the backend and not from state kept by the
        // first instance.
        assertEquals(false, interactor().getGreeting().blockingGet())
        // The legacy API is RxJava 1, hence toBlocking.
        val voicemails = apis.create(VoicemailApi::class.java, "https://api.voiceapp.example/legacy/").getTotalUnread()
        assertEquals(1, voicemails.toBlocking().value().mCount)
    }
}
