/*
 * Checks that loggers from lazyLogger write through the IPlatformLogger given to
 * LoggerFactory.initialize. Each line has the tag CallScape and a bracketed prefix of software
 * level, feature and calling class. A feature passed with a call replaces the logger's default
 * one, and lines for a disabled feature never reach the sink.
 */
package net.evvotec.sipdata.utils.log

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoggerFactoryTest {

    private val lines = mutableListOf<String>()

    /**
     * Records the level letter, tag and text of each call; error also appends the throwable's
     * message.
     */
    private val sink = object : IPlatformLogger {
        override fun verbose(tag: String, text: String, throwable: Throwable?) { lines += "V $tag $text" }
        override fun debug(tag: String, text: String, throwable: Throwable?) { lines += "D $tag $text" }
        override fun info(tag: String, text: String, throwable: Throwable?) { lines += "I $tag $text" }
        override fun warning(tag: String, text: String, throwable: Throwable?) { lines += "W $tag $text" }
        override fun error(tag: String, text: String, throwable: Throwable?) { lines += "E $tag $text ${throwable?.message}" }
    }

    @Test
    fun factoryLoggersWriteThroughThePlatformLogger() {
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), sink)
        // A delegated property, so the logger is created on first use, after initialize.
        val logger by lazyLogger(this, AppSoftwareLevel.Domain, AppFeature.User.Calls)

        logger.info("started")
        // The logged text is the exception's toString, and the sink appends its message again,
        // hence "boom boom".
        logger.error(IllegalStateException("boom"), AppFeature.User.Messaging)
        // User.Analytics is a disabled feature: its lines are dropped
        logger.debug("hidden", AppFeature.User.Analytics)

        assertEquals(
            listOf(
                "I CallScape [Domain][User.Calls][LoggerFactoryTest] started",
                "E CallScape [Domain][User.Messaging][LoggerFactoryTest] java.lang.IllegalStateException: boom boom"
            ),
            lines
        )
        // sanitize replaces the value with a marker starting with "[hidden:".
        assertTrue(logger.sanitize("secret").startsWith("[hidden:"))
    }
}
