/*
 * Builds Firebase RemoteMessages with chosen data maps and reads them through FcmData. One payload
 * format puts the fields directly in the data. The other nests them as JSON under the "message"
 * key. Both give the notification type and a data object. Text under "message" that is not JSON
 * leaves both null.
 */
package net.evvotec.sip.gcm

import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FcmDataTest {

    /**
     * Only the data map matters to FcmData here. The sender and message id are just what the
     * builder needs.
     */
    private fun push(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m1").setData(mapOf(*data)).build()

    @Test
    fun bothPayloadFormatsGiveTheNotificationType() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val flat = FcmData(push("notification_type" to "IncomingCall", "sip_call_id" to "abc"))
        assertEquals("IncomingCall", flat.notificationType)
        // Every flat entry, not just the type, is readable from data.
        assertEquals("abc", flat.data?.getString("sip_call_id"))

        // The nested JSON fields become the data, just as flat entries do.
        val legacy = FcmData(push("message" to """{"notification_type":"MissedCall","cuid":"7"}"""))
        assertEquals("MissedCall", legacy.notificationType)
        assertEquals("7", legacy.data?.getString("cuid"))

        // A parse failure gives nulls instead of throwing.
        val broken = FcmData(push("message" to "not json"))
        assertNull(broken.data)
        assertNull(broken.notificationType)
    }
}
