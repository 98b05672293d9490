/*
 * Builds a SimpleConnection whose listener records each call as text, with a sound repository that
 * answers only getMode and with real mapper and service-connection objects. The test then drives
 * hold, mute, DTMF and both kinds of transfer. It checks that each reaches the listener, in order,
 * tagged with the call's id 7, while ignoring audio-state notices.
 */
package net.evvotec.sip.domain.model.call

import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.repository.audio.ICallSoundRepository
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sip.ui.fake
import net.evvotec.sip.utils.io.AudioStreamManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SimpleConnectionTest {

    @Test
    fun holdMuteDtmfAndTransferOfTheCallReachTheSoftphoneListener() {
        val calls = mutableListOf<String>()
        // getMode gets the first AudioMode constant. Every other method of this repository returns
        // null.
        val sound = fake<ICallSoundRepository> { name, _ -> if (name == "getMode") AudioStreamManager.AudioMode.values()[0] else null }
        // The 7 is the id that appears in every expected listener string.
        val info = CallInfo(4, 7, false, "sip-1", "guid-1", "+15551234", null, "Ann", null)
        val connection = SimpleConnection(
            fake(calls), info, CallCreationInfo(false, 0, 0, 0), sound,
            CallsDataMapper(RuntimeEnvironment.getApplication(), fake(), fake()), SoftphoneServiceConnection(fake(), fake())
        )
        connection.toggleHold()
        // After this the next toggleHold reports false, so the direction of the toggle follows the
        // CallInfo state and not a flag kept inside the connection.
        info.state = 5
        connection.toggleHold()
        connection.toggleMute()
        connection.onPlayDtmfTone('5')
        connection.onTransfer("200")
        connection.onTransfer(8)
        // Audio-state notices are dropped before comparing, so only the order and contents of the
        // other six events are asserted.
        assertEquals(
            listOf("onHoldChanged 7 true", "onHoldChanged 7 false", "onMuteChanged 7 true", "onDtmfTonePlayed 5 7",
                "onTransferToNumber 7 200", "onTransferToCall 7 8"),
            calls.filterNot { it.startsWith("onAudioStateChanged") }
        )
    }
}
