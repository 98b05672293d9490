/*
 * Checks that installing UncaughtExceptionHandler twice still leaves it as the default handler. A
 * crash must also be forwarded exactly once to the handler that was set before the first install.
 * A recording handler is set first, so a chain that loops back to itself would show up as a
 * duplicate in seen.
 */
package net.evvotec.sip.utils.log

import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UncaughtExceptionHandlerTest {
    /**
     * Saved at construction and restored after each test, because the default handler is shared
     * across the whole JVM.
     */
    private val original = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(original)

    @Test
    fun crashGoesOnToThePreviousHandlerOnceEvenWhenInstalledTwice() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), LogcatPlatformLogger)
        val seen = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        val handler = UncaughtExceptionHandler()
        handler.install()
        // The second install must not capture the handler itself as its predecessor.
        handler.install()
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler())

        val crash = IllegalStateException("boom")
        // Calls the handler directly rather than throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf<Throwable>(crash), seen)
    }
}
