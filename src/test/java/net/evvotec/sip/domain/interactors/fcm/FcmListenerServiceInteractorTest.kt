/*
 * Checks that FcmListenerServiceInteractor sends each push, built from a RemoteMessage data map,
 * to the processor method for its notification_type, with that push's payload. Most collaborators
 * are dynamic proxies. Each call whose method name starts with "handle" is recorded as one string
 * in `handled`, so a single assertion compares every routed push in arrival order. The cancel path
 * goes to a real CancelCallNotificationProcessor, and its effect is read back from the
 * RejectedCallsRepository it shares with the test. Logging is initialised before the interactor is
 * built.
 */
package net.evvotec.sip.domain.interactors.fcm

import com.google.firebase.messaging.RemoteMessage
import java.lang.reflect.Proxy
import net.evvotec.sip.data.repository.call.RejectedCallsRepository
import net.evvotec.sip.domain.analytics.FcmAnalyticsHelper
import net.evvotec.sip.domain.interactors.fcm.call.CancelCallNotificationProcessor
import net.evvotec.sip.domain.model.gcm.IncomingCallFcmData
import net.evvotec.sip.gcm.FcmData
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FcmListenerServiceInteractorTest {
    /**
     * Filled by the proxy handlers in the order the process calls reach them; it holds one entry
     * per handled push.
     */
    private val handled = mutableListOf<String>()

    // Answers by return type (true, an enum's first constant, else null) and notes each handled push.
    private inline fun <reified T> proxy(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, a ->
            if (m.name.startsWith("handle")) handled += "${m.name} " + a!!.filter { it !is Function<*> }.joinToString(" ") {
                // An incoming-call payload is spelled out field by field, so the expected string
                // does not depend on that class's toString.
                if (it is IncomingCallFcmData) "${it.ciscoGuid} ${it.sipCallId} ${it.callerId} ${it.expires}" else "$it"
            }
            when {
                m.returnType == Boolean::class.javaPrimitiveType -> true
                m.returnType.isEnum -> m.returnType.enumConstants!![0]
                else -> null
            }
        } as T

    /**
     * Only the data map varies between pushes; the sender and message id are fixed, and the
     * message is wrapped in FcmData as the interactor takes it.
     */
    private fun push(vararg data: Pair<String, String>) =
        FcmData(RemoteMessage.Builder("s@fcm.googleapis.com").setMessageId("m").setData(mapOf(*data)).build())

    @Test
    fun eachPushTypeReachesItsProcessorWithItsPayload() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val rejected = RejectedCallsRepository()
        // The cancel processor is the one real collaborator; `rejected` is the repository checked
        // at the end.
        val interactor = FcmListenerServiceInteractor(proxy(), FcmAnalyticsHelper(proxy(), proxy(), proxy()), proxy(), proxy(),
            proxy(), proxy(), proxy(), CancelCallNotificationProcessor(rejected), proxy())

        // The expected line holds 10000 for this expiry, which is ten seconds past the epoch in
        // milliseconds. Its trailing false is handleIncomingCall's second argument, which the
        // processor test passes as deprioritized.
        interactor.process(push("notification_type" to "IncomingCall", "call_id" to "g1", "sip_call_id" to "s1",
            "caller" to "+1555", "expires" to "1970-01-01 00:00:10"))
        interactor.process(push("notification_type" to "MissedCall", "call_id" to "g1", "sip_call_id" to "s1"))
        interactor.process(push("notification_type" to "Voicemail", "uid" to "7", "sender" to "+1555", "total_unread_count" to "2"))
        // This push has no sender or unread count, and the expected list has a single
        // handleVoicemail entry, so this push reaches no handler.
        interactor.process(push("notification_type" to "Voicemail", "uid" to "8"))
        // A cancel adds nothing to `handled`; it shows only as the pair being rejected below.
        interactor.process(push("notification_type" to "CancelCall", "call_id" to "g2", "sip_call_id" to "s2"))

        // senderDisplayName is empty because the push carries no such key.
        assertEquals(listOf("handleIncomingCall g1 s1 +1555 10000 false", "handleMissedCall g1 s1",
            "handleVoicemail VoicemailGcmData(voicemailId=7, sender=+1555, senderDisplayName=, totalUnreadCount=2)"), handled)
        assertEquals(true, rejected.isRejected("g2", "s2"))
    }
}
