/*
 * Builds USipManager from real collaborators the way SipManagerModule does, over the pjsua2
 * library, with a Recorder that turns listener callbacks into short strings on a blocking queue.
 * expect consumes that queue in order, skipping unrelated events for up to 30 s per poll, while
 * expectLogged polls Robolectric's log for effects that raise no event. The tests cover
 * registration, outgoing calls with hold, DTMF, statistics and transfer, looped-back incoming
 * calls that are answered or rejected, and refused registration. The static appComponent is set
 * while the manager is built and cleared after each test together with deinit.
 */
package net.evvotec.sip.sip.usip

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.data.datasource.remoteconfig.RemoteConfig
import net.evvotec.sip.data.datasource.remoteconfig.mapper.DefaultFirebaseRemoteConfigMapper
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.repository.app.AppStateRepository
import net.evvotec.sip.data.repository.device.NetworkRepository
import net.evvotec.sip.data.repository.sip.SipCodecRepositoryImpl
import net.evvotec.sip.di.application.AppComponent
import net.evvotec.sip.di.application.user.SipManagerModule
import net.evvotec.sip.di.application.user.SipManagerModule_ProvideExecutorServiceFactory
import net.evvotec.sip.domain.analytics.call.CallAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ConfigurableCallAnalyticsHelper
import net.evvotec.sip.domain.model.configuration.SipConfiguration
import net.evvotec.sip.domain.model.sip.CallStats
import net.evvotec.sip.domain.model.sip.SipCodecMapper
import net.evvotec.sip.domain.model.sip.SipErrorCodesMapper
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sip.domain.model.sip.SipSessionMapper
import net.evvotec.sip.domain.model.sip.SipTransportTypeMapper
import net.evvotec.sip.sip.Call
import net.evvotec.sip.sip.DefaultSipEventsListenerHolder
import net.evvotec.sip.sip.DefaultSipPermissionChecker
import net.evvotec.sip.sip.DefaultSipStatisticsTimerProvider
import net.evvotec.sip.sip.DiversionInfo
import net.evvotec.sip.sip.ISipEventsListener
import net.evvotec.sip.sip.SipMessageParser
import net.evvotec.sip.utils.permissions.PermissionsManager
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** USipManager over the SDK and the pjsua2 stand-in, as SipManagerModule builds it. */
@RunWith(RobolectricTestRunner::class)
class USipManagerTest {

    /**
     * Written by the Recorder, possibly from library threads, and read by expect with a timeout. A
     * LinkedBlockingQueue allows both without extra locking.
     */
    private val events = LinkedBlockingQueue<String>()
    private val context: Application = RuntimeEnvironment.getApplication()

    /** Device sensors and the call-quality service: the calls here never reach them. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    /**
     * JUnit makes a new test instance per method, so each test gets its own manager. Inside, the
     * logger, the permission grants and appComponent are all set up before USipManager is
     * constructed.
     */
    private val manager: USipManager = run {
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        // Granted up front so DefaultSipPermissionChecker finds them held.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        // Call tones read the country from GlobalStorage, whose key names are hidden: an empty one stands in.
        val storage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IGlobalStorage::class.java)) { _, _, _ -> null }
        // getGlobalStorage and getContext get the objects above. Every other method gets a new
        // CallSoundAnalyticsHelper whose analytics proxy answers null.
        CallScapeApp.appComponent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppComponent::class.java)) { _, m, _ ->
            when (m.name) {
                "getGlobalStorage" -> storage
                "getContext" -> context
                else -> CallSoundAnalyticsHelper(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalytics::class.java)) { _, _, _ -> null } as IAnalytics)
            }
        } as AppComponent
        // Uses the real ConnectivityManager that Robolectric supplies for the application.
        val network = NetworkRepository(context.getSystemService(ConnectivityManager::class.java))
        // One RemoteConfig is shared by the analytics helper and the manager.
        val remoteConfig = RemoteConfig(FirebaseRemoteConfig.getInstance(), DefaultFirebaseRemoteConfigMapper(Gson()))
        // The same module supplies both the SDK and the executor service.
        val module = SipManagerModule()
        // The four unused() dependencies of CallAnalyticsHelper throw with the method's name if
        // anything reaches them. The listener is attached here, before any test registers.
        USipManager(
            module.provideUSipComponent(context, null).sipSdk, SipErrorCodesMapper(), SipTransportTypeMapper(), SipCodecMapper(),
            SipCodecRepositoryImpl(), DefaultSipPermissionChecker(context, PermissionsManager()), DefaultSipEventsListenerHolder(),
            ConfigurableCallAnalyticsHelper(remoteConfig, CallAnalyticsHelper(context, unused(), AppStateRepository(), unused(), network, unused(), unused())),
            SipSessionMapper(), DefaultSipStatisticsTimerProvider(), SipMessageParser(), remoteConfig, network,
            SipManagerModule_ProvideExecutorServiceFactory(module).get()
        ).apply { setEventListener(Recorder(events)) }
    }

    @After
    fun tearDown() {
        // deinit(0) runs after every test, even a failed one, so library state does not carry into
        // the next manager.
        manager.deinit(0)
        CallScapeApp.appComponent = null
    }

    /**
     * Only the password varies between tests, and an empty one is refused with 401. The account
     * number 100 is also what the incoming-call test dials to reach itself.
     */
    private fun register(password: String) = manager.register(
        "pbx.example",
        SipConfiguration("Alice", "100", password, "pbx.example", 5060, 0, "UDPOnly", false, intArrayOf(), intArrayOf(), 300, null, 1, 5060),
        true,
        false
    )

    /**
     * Takes events off the queue until one equals the expected text, keeping the skipped ones for
     * the failure message. Skipped events are gone for good, so each test must expect events in
     * the order they arrive. Because each poll waits up to 30 s, a long run of unrelated events
     * can take longer in total.
     */
    private fun expect(event: String) {
        val passed = mutableListOf<String>()
        while (true) {
            // fail throws, so the trailing let only gives the elvis branch the type Nothing.
            val next = events.poll(30, TimeUnit.SECONDS) ?: fail("no event $event after $passed").let { return }
            if (next == event) return
            passed += next
        }
    }

    /**
     * Polls the log up to 300 times at 100 ms, about 30 s in all. Log lines are not consumed, so a
     * matching line from earlier in the test also satisfies it.
     */
    private fun expectLogged(text: String) {
        repeat(300) {
            if (ShadowLog.getLogs().any { text in it.msg }) return
            Thread.sleep(100)
        }
        fail("not logged: $text")
    }

    @Test
    fun registersCallsHoldsSendsDtmfTransfersReportsStatisticsAndHangsUp() {
        register("secret")
        expect("registered")

        // makeCall returns the session id that the Recorder puts in every event string for this
        // call. 4 is its first reported state.
        val call = manager.makeCall("+15551234")
        expect("call $call 4")
        // Answered, then confirmed: both report the call active.
        expect("call $call 0")
        expect("call $call 0")

        // Each toggle reports a change: 5 while held, and 0 again once released.
        manager.toggleHold(call)
        expect("call $call 5")
        manager.toggleHold(call)
        expect("call $call 0")

        // No listener event follows a DTMF send, so success can only be seen in the log.
        manager.sendDtmf(call, 11)
        expectLogged("[sendDtmf() success]")

        // The statistics timer ticks every 3 s and reports each live call to the listener on the main thread.
        repeat(20) {
            // Membership is checked without removing anything, leaving the event for expect. Each
            // pass sleeps 500 ms and then idles the main looper so posted reports run. Twenty
            // passes give about 10 s.
            if ("stats $call 0" !in events) Thread.sleep(500).also { shadowOf(Looper.getMainLooper()).idle() }
        }
        expect("stats $call 0")

        // call + 1 is not a live session, so the manager reports onSessionState(4), which the
        // Recorder records as "error 4".
        manager.referCall(call + 1, "201@pbx.example")
        expect("error 4")
        // 201 is a desk phone of the same library: the far end calls it, and leaves the call once it answers.
        object : Account() {
            // Answers every incoming call on this account with 200. The object is kept only as a
            // registered library account and never referenced again.
            override fun onIncomingCall(prm: OnIncomingCallParam) = org.pjsip.pjsua2.Call(this, prm.callId).answer(CallOpParam().apply { statusCode = 200 })
        }.create(AccountConfig().apply { idUri = "sip:201@pbx.example" })
        // This time the referral succeeds, and the transferred call then ends with state 1.
        manager.referCall(call, "201@pbx.example")
        expectLogged("[onReferSuccess sessionId:$call]")
        expect("call $call 1")
    }

    @Test
    fun takesIncomingCallsAnsweringOneAndRejectingAnother() {
        register("secret")
        expect("registered")

        // A call to the account's own number comes back to it as an incoming call.
        val outgoing = manager.makeCall("100")
        // The looped-back leg gets the next session id after the outgoing one.
        val incoming = outgoing + 1
        expect("incoming $incoming")
        // Accepting the incoming leg makes both legs report state 0.
        manager.acceptCall(incoming)
        expect("call $outgoing 0")
        expect("call $incoming 0")
        // A pause (',') holds the next digit back and is not sent itself.
        manager.sendDtmfCodes(outgoing, 0, "1,#")
        // '#' must reach the incoming leg before the check below runs.
        expectLogged("[onDtmfEvent sessionId:$incoming, stringValue:#")
        // Checked only after '#' has arrived, so every earlier send from the outgoing leg has been
        // logged by then.
        assertTrue(ShadowLog.getLogs().none { "[sessionId:$outgoing, code:18]" in it.msg })
        // Hanging up one leg locally ends the other, reported as state 1 for the incoming session.
        manager.hangupCallLocally(outgoing)
        expect("call $incoming 1")

        // Session ids keep increasing, so the new incoming leg is again second + 1.
        val second = manager.makeCall("100")
        expect("incoming ${second + 1}")
        // Rejecting the incoming leg ends the outgoing call with state 1.
        manager.rejectCallLocally(second + 1)
        expect("call $second 1")
    }

    @Test
    fun refusedRegistrationReachesTheListener() {
        // The server refuses an empty password, and the Recorder records the error's code.
        register("")
        expect("registration failed 401")
    }
}

/** Records what reaches the app from USipManager as short texts. */
private class Recorder(private val events: MutableCollection<String>) : ISipEventsListener {
    /**
     * Events the tests never wait for are ignored.
     */
    override fun onError(code: Int, message: String?) {}
    override fun onInfo(title: String?, info: String?) {}
    override fun onUnregistered() {}
    /**
     * Recorded as "error", which is how the failed referral shows up.
     */
    override fun onSessionState(state: Int) { events += "error $state" }
    override fun onCallStatsUpdated(sessionId: Int, statsType: Int, stats: CallStats?) { events += "stats $sessionId $statsType" }
    override fun onRegistrationError(error: SipRegistrationException.RegistrationError?) { events += "registration failed ${error?.errorCode}" }
    override fun onCallFailed(callId: Int, reason: String?, sipCode: String?, details: String?) {}
    override fun onCallChanged(call: Call) { events += "call ${call.callId} ${call.state}" }
    /**
     * A batch is split into single call events, so expect sees batched and single updates alike. A
     * null list adds nothing.
     */
    override fun onCallsChanged(calls: ArrayList<Call>?) { calls?.forEach(::onCallChanged) }
    override fun onRegistered() { events += "registered" }
    /**
     * Every call establishment is recorded as incoming with its id, whatever the other fields say.
     */
    override fun onCallEstablished(callId: Int, ciscoGuid: String?, sipCallId: String?, callerName: String?, address: String?, callee: String?, isCallerVerified: Boolean, diversionInfo: DiversionInfo?, callType: String?, hgName: String?) { events += "incoming $callId" }
}
