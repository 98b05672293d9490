/*
 * Tests a voicemail settings repository whose setters stage changes that another repository on the
 * same stub backend can read. updateVoicemailEnabled returns the resulting settings, which the
 * tests use as their read step. A fresh repository() has no local state, so what it reads comes
 * from the server. The tests cover staged flags and notification addresses, the PIN and box
 * number, and a greeting uploaded and then downloaded through the greeting interactor.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.VoicemailSettingsApi
import net.evvotec.sip.data.model.voicemail.mapper.VoicemailSettingsDataMapper
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailGreetingProviderInteractor
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class VoicemailSettingsRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    private fun repository() = VoicemailSettingsRepository(
        apis.create(VoicemailSettingsApi::class.java, "https://api.voiceapp.example/voice/"), VoicemailSettingsDataMapper()
    )

    @After
    fun tearDown() = apis.close()

    @Test
    fun stagedSettingsAreSavedAndReadBackByAnotherRepository() {
        val editing = repository()
        // Voicemail is enabled first, and the setters below then run on this repository.
        editing.updateVoicemailEnabled(true).blockingGet()
        editing.setVoicemailTranscription(true).andThen(editing.setVoicemailEmailEnabled(true)).blockingAwait()
        // deleteVoicemails with this array sets the notification addresses, as the read-back below
        // shows.
        editing.deleteVoicemails(arrayOf("a@example.org")).blockingAwait()

        // A second repository disables voicemail. The settings it returns still carry the first
        // one's flags and address, and isConfigured reads false.
        val read = repository().updateVoicemailEnabled(false).blockingGet()
        assertTrue(read.isTranscriptionEnabled)
        assertTrue(read.isNotEmailEnabled)
        assertFalse(read.isConfigured)
        assertArrayEquals(arrayOf("a@example.org"), read.notificationsAddresses)
    }

    @Test
    fun pinIsSentAndTheBoxNumberIsThePartBeforeTheColon() {
        val repository = repository()
        repository.updateVoicemailEnabled(true).blockingGet()
        // The box number read later is the part of this string before the colon, here 4321.
        repository.changeVoicemailPin("4321:7").blockingAwait()
        repository.markAllVoicemailsRead().blockingAwait()
        // A fresh repository enables voicemail first and only then reads the number, so the value
        // comes from the server.
        assertEquals("4321", repository().let { it.updateVoicemailEnabled(true).blockingGet(); it.getVoicemailNumber().blockingGet() })
    }

    @Test
    fun uploadedGreetingIsDownloadedToAFileForThePlayer() {
        val recorded = File.createTempFile("greeting", ".aac").apply { writeBytes(byteArrayOf(7, 8, 9)); deleteOnExit() }
        // deleteVoicemail with a file path uploads that file's bytes as the greeting, as the
        // download below confirms.
        repository().deleteVoicemail(recorded.path).blockingAwait()
        // The interactor returns a local file path for the greeting type chosen by false. That
        // file's bytes equal the uploaded ones.
        val (path, _) = VoicemailGreetingProviderInteractor(repository()).getGreetingByType(false).blockingGet()
        assertArrayEquals(byteArrayOf(7, 8, 9), File(path!!).readBytes())
    }
}
