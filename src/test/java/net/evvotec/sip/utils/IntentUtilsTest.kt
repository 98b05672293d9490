package net.evvotec.sip.utils

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentUtilsTest {

    @Before
    fun initLogging() = LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)

    @Test
    fun emailIntentLeavesOutBlankParts() {
        val intent = IntentUtils.createEmailIntent("a@example.org", "", "Hi")
        assertEquals("mailto:", intent.dataString)
        assertEquals("a@example.org", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertFalse(intent.hasExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Hi", intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun openUrlStartsOnlyWebAddresses() {
        val app = RuntimeEnvironment.getApplication()
        // The ftp scheme is refused and false is returned.
        assertFalse(IntentUtils.openUrl(app, "ftp://x.org"))
        assertTrue(IntentUtils.openUrl(app, "example.org/a"))
        // getNextStartedActivity returns the intent that openUrl started, now with the https
        // scheme added.
        assertEquals("https://example.org/a", shadowOf(app).getNextStartedActivity().dataString)
    }
}
