package net.evvotec.sip.domain.interactors.call

import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.data.model.notifications.manager.NotificationsDataMapper
import net.evvotec.sip.data.repository.call.CallConnectionRepository
import net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.CallNotificationsManager
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.WakeLockAnalyticsHelper
import net.evvotec.sip.service.WakeLockManager
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sip.ui.fake
import net.evvotec.sip.utils.io.AudioStreamManager
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallActionsTest {

    @Test
    fun holdMuteDtmfTransferAndConferenceDropOfACallReachTheSoftphoneWorker() {
        val app = RuntimeEnvironment.getApplication()
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        val worker = mutableListOf<String>()
        val mapper = CallsDataMapper(app, fake(), fake())
        val softphone = SoftphoneServiceConnection(fake(), SoftphoneDispatcher(app, fake(worker), fake(), mapper, fake(), fake()))
        val calls = CallConnectionRepository()
        val interactor = SimpleCallConnectionInteractor(
            app, CallStateBroadcastReceiver(), RegistrationBroadcastReceiver(), fake(), CallAudioAnalyticsHelper(fake()),
            fake(), fake(), fake(), fake(),
            CallNotificationsManager(app, softphone, calls, fake(), NotificationsDataMapper(app, fake()), mapper), mapper, fake(),
            fake { name, _ -> if (name == "getMode") AudioStreamManager.AudioMode.values()[0] else null },
            calls, fake(), fake(), fake(), WakeLockManager(app, WakeLockAnalyticsHelper(fake(), fake())), softphone
        )
        val call = interactor.createConnection(CallInfo(4, 7, false, "sip-1", "guid-1", "+15551234", null, "Ann", null), CallCreationInfo(false, 0, 0, 0))
        calls.addConnection(call)
        fun act(action: String) = interactor.handleIntent(mapper.createActionIntent(app, 7, "net.evvotec.sip.call.action.$action"))
        act("toggle_hold")
        call.toggleMute()
        call.onPlayDtmfTone('#')
        call.onTransfer("200")
        call.onTransfer(8)
        act("conference.drop")
        // The interactor's bodies: dropFromConference toggles hold in the SIP worker, setCallMuted mutes,
        // createConference sends one DTMF code, sendDtmfCodes transfers blind, updateCallState warm,
        // releaseResources drops the conference.
        assertEquals(
            listOf("dropFromConference 7", "setCallMuted 7 true", "createConference 7 11", "sendDtmfCodes 7 200",
                "updateCallState 7 8", "releaseResources"),
            worker.filterNot { it.startsWith("bindCallback") }
        )
    }
}
