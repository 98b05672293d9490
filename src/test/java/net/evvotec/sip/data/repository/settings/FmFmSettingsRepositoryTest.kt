/*
 * Tests an FmFm settings repository that keeps edits locally until they are saved. Each
 * repository() call has its own local copy but shares the stub backend. Reading through a fresh
 * instance therefore shows only what reached the server. The first test edits ring settings and
 * rules, saves, makes one more edit and resets. The second test sets the forward timeout and reads
 * it back.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.data.BackendApis
import net.evvotec.sip.data.datasource.rest.apis.apiV2.FmFmSettingsApi
import net.evvotec.sip.data.model.fmfm.mapper.FmFmSettingsMapper
import net.evvotec.sip.domain.model.settings.FmFmRingSettings
import net.evvotec.sip.domain.model.settings.FmFmSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

@RunWith(RobolectricTestRunner::class)
class FmFmSettingsRepositoryTest {
    private val apis = BackendApis(Backend.start(0))
    /**
     * Each call returns a new repository with no local edits, talking to the same stub backend.
     */
    private fun repository() = FmFmSettingsRepository(
        apis.create(FmFmSettingsApi::class.java, "https://api.voiceapp.example/voice/"), FmFmSettingsMapper()
    )

    @After
    fun tearDown() = apis.close()

    @Test
    fun localEditsReachTheServerOnlyWhenSavedAndResetGoesBack() {
        val editing = repository()
        // Loads the server settings into this repository before any edit is made.
        editing.getFmFmSettings(true).blockingGet()
        editing.updateRingSettings(FmFmRingSettings(FmFmRingSettings.RingOrder.SEQUENTIAL, 20)).blockingAwait()
        editing.addRule(FmFmSettings.Rule("+15550001", null, FmFmSettings.Rule.Type.NUMBER, true)).blockingAwait()
        editing.addRule(FmFmSettings.Rule("201", 15, FmFmSettings.Rule.Type.CONTACT, false)).blockingAwait()
        // Swaps the two rules, so the contact rule 201 moves ahead of the number rule.
        editing.moveRules(0, 1).blockingAwait()
        // Unsaved edits never reached the server, so a fresh repository reads no rules.
        assertEquals(0, repository().getFmFmSettings(true).blockingGet().rules.size)

        editing.saveFmFmSettings().blockingAwait()
        // This delete happens after the save and is undone by the reset. Both rules therefore
        // remain, on the server and in the editing copy alike.
        editing.deleteRule(FmFmSettings.Rule("201", 15, FmFmSettings.Rule.Type.CONTACT, false)).blockingAwait()
        editing.resetFmFmSettings().blockingAwait()
        val read = repository().getFmFmSettings(true).blockingGet()
        assertEquals(FmFmRingSettings(FmFmRingSettings.RingOrder.SEQUENTIAL, 20), read.ringSettings)
        assertEquals(listOf("201", "+15550001"), read.rules.map { it.number })
        assertEquals(listOf(FmFmSettings.Rule.Type.CONTACT, FmFmSettings.Rule.Type.NUMBER), read.rules.map { it.type })
        assertEquals(read.rules, editing.getFmFmSettings(false).blockingGet().rules)
    }

    @Test
    fun forwardTimeoutIsSetOnTheServer() {
        val repository = repository()
        repository.getFmFmSettings(true).blockingGet()
        // removeFmFmRule with 25 leaves the forward timeout at 25. The check reads it both from
        // this repository and from a fresh one that sees only the server.
        repository.removeFmFmRule(25).blockingAwait()
        assertEquals(25L, repository.getForwardTimeout().blockingGet())
        assertEquals(25L, repository().getForwardTimeout().blockingGet())
    }
}
