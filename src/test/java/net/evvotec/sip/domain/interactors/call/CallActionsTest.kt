/*
 * Drives a SimpleCallConnectionInteractor built over real call, notification and softphone
 * classes. The softphone dispatcher sits on a fake SIP worker that logs calls into worker. Call
 * actions arrive either as action intents handled by the interactor or as direct calls on the
 * connection. The test then compares the worker log, in order, with an expected method list. One
 * CallConnectionRepository is passed both to the interactor and to the notifications manager, so a
 * connection added to it is visible to both. A second test calls the dispatcher directly with a
 * hold request and checks the log.
 */
package net.evvotec.sip.domain.interactors.call

import android.app.PendingIntent
import android.os.Bundle
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.broadcast.CallStateBroadcastReceiver
import net.evvotec.sip.broadcast.RegistrationBroadcastReceiver
import net.evvotec.sip.data.model.notifications.manager.NotificationsDataMapper
import net.evvotec.sip.data.repository.call.CallConnectionRepository
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.domain.analytics.call.CallAudioAnalyticsHelper
import net.evvotec.sip.domain.interactors.softphone.SoftphoneDispatcher
import net.evvotec.sip.domain.model.call.ActiveCallNotificationState
import net.evvotec.sip.domain.model.call.CallCreationInfo
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.call.CallNotificationsManager
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.service.CallState
import net.evvotec.sip.service.WakeLockAnalyticsHelper
import net.evvotec.sip.service.WakeLockManager
import net.evvotec.sip.service.call.SoftphoneServiceConnection
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.fake
import net.evvotec.sip.utils.io.AudioStreamManager
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallActionsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val worker = mutableListOf<String>()
    private val shown = mutableListOf<ActiveCallNotificationState>()
    private val mapper = CallsDataMapper(app, fake(), fake())
    private val calls = CallConnectionRepository()

    /**
     * Builds a fresh interactor over the shared worker log, notification list, mapper and
     * connection repository. The same softphone connection is passed twice: once inside the
     * CallNotificationsManager and once as the interactor's last argument.
     */
    private fun interactor(): SimpleCallConnectionInteractor {
        LoggerFactory.initialize(app, LogcatPlatformLogger)
        // When a worker method's first argument is a Bundle, the lambda overwrites worker's last
        // entry with the method name followed by the bundle's values in key order. The log then
        // holds call ids and flags instead of Bundle objects. The lambda returns null for every
        // method.
        val softphone = SoftphoneServiceConnection(fake(), SoftphoneDispatcher(app, fake(worker) { name, args ->
            (args.firstOrNull() as? Bundle)?.let { worker[worker.lastIndex] = "$name " + it.keySet().sorted().joinToString { key -> "${it.get(key)}" } }
            null
        }, fake(), mapper, fake(), fake()))
        // Appends each list passed to createActiveCallNotification to shown. Every method of this
        // repository returns null.
        val notifications = fake<net.evvotec.sip.domain.repository.notifications.INotificationsRepository> { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "createActiveCallNotification") shown += args[0] as List<ActiveCallNotificationState>
            null
        }
        // The audio manager stub answers getMode with the first AudioMode constant and returns
        // null for any other method.
        return SimpleCallConnectionInteractor(
            app, CallStateBroadcastReceiver(), RegistrationBroadcastReceiver(), fake(), CallAudioAnalyticsHelper(fake()),
            fake(), fake(), fake(), fake(),
            CallNotificationsManager(app, softphone, calls, notifications, NotificationsDataMapper(app, fake()), mapper), mapper, fake(),
            fake { name, _ -> if (name == "getMode") AudioStreamManager.AudioMode.values()[0] else null },
            calls, fake(), fake(), fake(), WakeLockManager(app, WakeLockAnalyticsHelper(fake(), fake())), softphone
        )
    }

    /**
     * Sets the static CallScapeApp.appComponent back to null after each test, so no component set
     * during one test carries into the next.
     */
    @After
    fun reset() { CallScapeApp.appComponent = null }

    /**
     * Sends eight actions for call 7 in a fixed order. The assertion drops every bindCallback and
     * isCallOnHold entry from the log and cuts each entry at " CallInfo". Only method names and
     * the values before that point are compared, in order.
     */
    @Test
    fun declineAnswerHoldMuteDtmfTransferAndConferenceDropOfACallReachTheSoftphoneWorker() {
        val interactor = interactor()
        // The 7 in CallInfo matches the id passed to createActionIntent and the id the log entries
        // carry. The connection is added to the shared repository so the interactor and the
        // notifications manager can both find it.
        val call = interactor.createConnection(CallInfo(2, 7, true, "sip-1", "guid-1", "+15551234", null, "Ann", null), CallCreationInfo(true, 0, 0, 0))
        calls.addConnection(call)
        // Wraps an action name in an intent for call 7, using the net.evvotec.sip.call.action.
        // prefix, and hands it to the interactor's handleIntent.
        fun act(action: String) = interactor.handleIntent(mapper.createActionIntent(app, 7, "net.evvotec.sip.call.action.$action"))
        act("decline_ringing_globally")
        act("answer")
        act("toggle_hold")
        // Mute, DTMF and both transfer forms, by number string and by call id, go through the
        // connection object itself rather than through intents.
        call.toggleMute()
        call.onPlayDtmfTone('#')
        call.onTransfer("200")
        call.onTransfer(8)
        act("conference.drop")
        // The interactor's bodies: addCall declines on all devices, acceptCall answers, dropFromConference toggles hold in the SIP worker, setCallMuted mutes,
        // createConference sends one DTMF code, sendDtmfCodes transfers blind, updateCallState warm,
        // releaseResources drops the conference.
        assertEquals(
            listOf("addCall", "acceptCall 7", "dropFromConference 7", "setCallMuted 7 true", "createConference 7 11", "sendDtmfCodes 7 200",
                "updateCallState 7 8", "releaseResources"),
            worker.filterNot { it.startsWith("bindCallback") || it.startsWith("isCallOnHold") }.map { it.substringBefore(" CallInfo") }
        )
    }

    @Test
    fun aHoldRequestToTheSoftphoneTogglesHoldInTheSipWorkerAndDoesNotMute() {
        // Builds the dispatcher over a fake worker without the Bundle-rewriting lambda.
        SoftphoneDispatcher(app, fake(worker), fake(), mapper, fake(), fake()).setCallHold(7, true)
        // The log must hold exactly one entry, so the hold request may reach no mute method or any
        // other worker method.
        assertEquals(listOf("dropFromConference 7"), worker)
    }
}
