/*
 * Checks that VoicemailPlayer streams a voicemail's record from the backend with an Authorization
 * header built from a voice token. The test fakes the app component so that its token provider
 * returns a token carrying the requested scope. It registers media info with Robolectric's
 * ShadowMediaPlayer for exactly one URL and header pair, then plays the voicemail and drains the
 * main looper so the listener receives its events. A different URL or header would not match the
 * registered data source.
 */
package net.evvotec.sip.utils.io

import android.net.Uri
import android.os.Looper.getMainLooper
import android.widget.ImageView
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.RestApiModule
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.fake
import net.evvotec.sipdata.utils.io.BaseAudioPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VoicemailPlayerTest {

    @After
    fun reset() {
        // Clears the component and backend property that the test sets, so later tests in the same
        // JVM start without them.
        CallScapeApp.appComponent = null
        System.clearProperty(RestApiModule.BACKEND_PROPERTY)
    }

    @Test
    fun aVoicemailPlaysItsRecordFromTheServerWithTheVoiceToken() {
        val app = RuntimeEnvironment.getApplication()
        // The expected record URL below starts with this backend address, so the two must change
        // together.
        System.setProperty(RestApiModule.BACKEND_PROPERTY, "http://localhost:8080")
        // The lambdas given to fake supply the results of calls on the faked interfaces. The
        // token's second field is "voice-" plus the first argument, so the expected header assumes
        // the player asks for "scope.voice".
        CallScapeApp.appComponent = fake<AppComponent> { _, _ ->
            fake<net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider> { _, args ->
                ApplicationToken("Bearer", "voice-${args[0]}", null, 0, 3600)
            }
        }
        val record = Uri.parse("http://localhost:8080/legacy/voice/voiceMails/getRecordContent?VoiceMailID=3")
        // MediaInfo(12000, 0) means a 12000 ms duration with no preparation delay, so preparation
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, record, mapOf("Authorization" to "Bearer voice-scope.voice")),
            ShadowMediaPlayer.MediaInfo(12000, 0))
        val events = mutableListOf<String>()
        // Every call on this fake returns true.
        val player = VoicemailPlayer(app, fake { _, _ -> true })
        player.voicemail = Voicemail(3, 33, "+15551234", "Ann", 0, 12, false, false)
        player.play(ImageView(app), fake<BaseAudioPlayer.Listener>(events), 0)
        // Runs the preparation and start callbacks posted to the main thread; without this step,
        // events would stay empty.
        shadowOf(getMainLooper()).idle()
        // Progress events depend on timing, so they are dropped before comparing; exactly one
        // start event is expected.
        assertEquals(listOf("onPlayerStart"), events.filterNot { it.startsWith("onPlayerProgress") })
    }
}
