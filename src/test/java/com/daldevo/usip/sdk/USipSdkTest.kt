/*
 * Builds the SIP SDK through its Dagger component, with a network stub that always reports a
 * connection. The tests drive it against a local endpoint. Each test registers an account, makes
 * or receives calls, and waits for events that EventRecorder turns into short strings in a
 * blocking queue.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.data.datasource.storage.AndroidCaCertsStorage
import com.daldevo.usip.sdk.di.DaggerUSipComponent
import com.daldevo.usip.sdk.domain.events.SipEventListener
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.transport.UTransportType
import com.daldevo.usip.sdk.utils.network.IpChangeHandler
import com.daldevo.usip.sdk.utils.network.NetworkConnectionHandler
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class USipSdkTest {

    /**
     * The queue lets the listener add events from another thread while expect waits for them.
     */
    private val events = LinkedBlockingQueue<String>()
    private val listener = EventRecorder(events)
    /**
     * The stub never notifies observers, so no IP change ever reaches the SDK during a test.
     */
    private val network = object : NetworkConnectionHandler {
        override fun register(observer: IpChangeHandler) {}
        override fun unregister(observer: IpChangeHandler) {}
        override fun isConnected() = true
    }
    /**
     * The SDK is built once per test instance, with a 2,000 ms timeout and no app logger.
     */
    private val sdk: SipSdk = DaggerUSipComponent.builder()
        .useDefaults()
        .setNetworkConnectionHandler(network)
        .setTimeoutMillis(2_000)
        .setAppId(2_000)
        .setAppLogger(null)
        .setCaCertsStorage(AndroidCaCertsStorage())
        .build()
        .sipSdk

    /**
     * destroy runs after every test, so each test starts from a newly built SDK.
     */
    @After
    fun tearDown() = sdk.destroy()

    private fun start(password: String) {
        // The listener is set before initialize, so events from initialization and registration
        // are recorded.
        sdk.setEventListener(listener)
        sdk.initialize(UTransportType.UDP, "127.0.0.1", "5060", "USip test", "", "", "")
        sdk.setAccount("100", "Alice", password, "pbx.example", "5060")
        sdk.registerAccount(300)
    }

    /**
     * Each poll waits up to 3 seconds. Events that do not match are thrown away, so expected
     * events must be awaited in arrival order; one already skipped cannot be matched later.
     */
    private fun expect(event: String) {
        while (true) {
            // fail throws, so the return inside let is never reached on timeout.
            val next = events.poll(3, TimeUnit.SECONDS) ?: fail("no event $event").let { return }
            if (next == event) return
        }
    }

    @Test
    fun registersCallsHoldsSendsDtmfAndHangsUp() {
        start("secret")
        assertTrue(sdk.isSdkInitialized())
        expect("registered 200")

        sdk.setCodecTypes(listOf(UCodecType.OPUS, UCodecType.PCMU))
        assertTrue(sdk.hasEnabledCodecs())
        val callId = sdk.makeCall("+15551234")
        expect("trying $callId")
        expect("ringing $callId sip:+15551234@pbx.example")
        expect("answered $callId")
        expect("confirmed $callId")
        // OPUS is first in the codec list, and the test expects it to be the codec the call uses.
        assertEquals("opus", sdk.getCallStatistics(callId).codec.codecName)

        sdk.holdCall(callId)
        sdk.unHoldCall(callId)
        sdk.sendDtmf(callId, 11)
        // no account has 201: the transfer is accepted, then fails, and the call goes on
        sdk.referCall(callId, "201")
        expect("transfer accepted $callId")
        expect("transfer failed $callId")
        sdk.hangUpCall(callId)
        // The sleep gives the SDK time to drop the call before its statistics are read.
        Thread.sleep(300)
        try {
            sdk.getCallStatistics(callId)
            fail("a call that was hung up has no statistics")
        } catch (e: USipException) {
            // This line runs only when getCallStatistics throws USipException. If the call returns
            // instead, fail's AssertionError is not caught by this block.
            assertTrue(events.none { it.startsWith("closed") })
        }
    }

    @Test
    fun takesIncomingCallsAnsweringOneAndRejectingAnother() {
        start("secret")
        expect("registered 200")
        sdk.setCodecTypes(listOf(UCodecType.OPUS))

        // A call to the account's own address comes back to it as an incoming call.
        val outgoing = sdk.makeCall("100")
        // The test relies on the incoming leg getting the id one above the outgoing call's id.
        val incoming = outgoing + 1
        expect("incoming $incoming")
        expect("ringing $outgoing sip:100@pbx.example")
        sdk.acceptCall(incoming)
        expect("confirmed $outgoing")
        expect("confirmed $incoming")
        sdk.sendDtmf(outgoing, 11)
        expect("dtmf $incoming 11")
        sdk.hangUpCall(outgoing)
        // Hanging up the outgoing leg must close the incoming one.
        expect("closed $incoming")

        val second = sdk.makeCall("100")
        expect("incoming ${second + 1}")
        // 486 is passed as the rejection code. The outgoing side is expected to close.
        sdk.rejectCall(second + 1, 486)
        expect("closed $second")
    }

    @Test
    fun refusedRegistrationReachesTheListener() {
        // An empty password must lead to a 401 registration failure reported to the listener.
        start("")
        expect("registration failed 401 Unauthorized")
    }
}

/** Records the SDK's events as short texts. */
private class EventRecorder(private val events: MutableCollection<String>) : SipEventListener {
    /**
     * Callbacks with empty bodies add nothing, so no expect call can wait on them.
     */
    override fun onSipMessage(code: Int, s1: String?, s2: String?, s3: String?, s4: String?, sipMessage: String) { events += "incoming $code" }
    override fun onNotice(text: String?) {}
    override fun onText(text: String?) {}
    /**
     * The ringing event includes phoneNumber, which the tests match as a full SIP URI.
     */
    override fun onDetailedFlag(callId: Int, phoneNumber: String?, remoteExtensionNumber: String?, sipUri: String?, localExtensionNumber: String?, isEarlyMedia: Boolean) { events += "ringing $callId $phoneNumber" }
    override fun onDetailTexts(code: Int, text1: String?, text2: String?) { events += "registration failed $code $text1" }
    override fun onStateCode(value: Int) { events += "transfer done $value" }
    /**
     * onLevel is recorded as "closed", and the test around getCallStatistics checks that no such
     * event has arrived.
     */
    override fun onLevel(callId: Int) { events += "closed $callId" }
    override fun onTextPair(code: Int, text1: String?, text2: String?) {}
    override fun onCount(callId: Int) { events += "trying $callId" }
    /**
     * Only the code goes into the event; the other two arguments are dropped.
     */
    override fun onTypedValue(code: Int, stringValue: Int, text: String?) { events += "transfer failed $code" }
    override fun onTwoTexts(code: Int, text1: String?, text2: String?) { events += "registered $code" }
    override fun onCodeText(code: Int, text: String?) {}
    override fun onCodeOnly(code: Int) { events += "confirmed $code" }
    override fun onStringValue(code: Int, value: Int, stringValue: String) { events += "dtmf $code $value" }
    override fun onTypedStatus(callId: Int, statusCode: Int, reason: String?) { events += "failed $callId $statusCode" }
    override fun onPairValue(code: Int, value: Int) {}
    override fun onFlagCode(code: Int) { events += "transfer accepted $code" }
    override fun onCodeTwoTexts(code: Int, text1: String?, text2: String?) {}
    override fun onToggle(code: Int, value: Boolean) {}
    /**
     * Only the call id is recorded, as "answered".
     */
    override fun onComposite(phoneNumber: String?, remoteExtensionNumber: String?, sipUri: String?, callId: Int, localExtensionNumber: String?) { events += "answered $callId" }
}
