/*
 * Checks that LogHelper.logCompletable wraps a Completable so that completion logs "start" and
 * then "end" with the elapsed time, and failure logs "start" and then "failed" at error level. The
 * platform logger keeps only the text after the last "] ", which strips the bracketed prefix, and
 * marks error lines with "E ".
 */
package net.evvotec.sip.utils.log

import io.reactivex.Completable
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.IPlatformLogger
import net.evvotec.sipdata.utils.log.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogHelperTest {

    @Test
    fun loggedCompletablesTraceStartAndEndOrTheirError() {
        val lines = mutableListOf<String>()
        LoggerFactory.initialize(RuntimeEnvironment.getApplication(), object : IPlatformLogger {
            // The debug, info and warning overrides reuse this method, so only error lines can be
            // told apart.
            override fun verbose(tag: String, text: String, throwable: Throwable?) { lines += text.substringAfterLast("] ") }
            override fun debug(tag: String, text: String, throwable: Throwable?) = verbose(tag, text, throwable)
            override fun info(tag: String, text: String, throwable: Throwable?) = verbose(tag, text, throwable)
            override fun warning(tag: String, text: String, throwable: Throwable?) = verbose(tag, text, throwable)
            override fun error(tag: String, text: String, throwable: Throwable?) { lines += "E " + text.substringAfterLast("] ") }
        })
        val helper = LogHelper(LoggerFactory.createLogger(AppSoftwareLevel.Domain, AppFeature.User.Calls))
        // blockingAwait runs each chain to its end, so the lines are already in order when they
        // are asserted.
        Completable.complete().compose(helper.logCompletable("sync", null)).blockingAwait()
        // onErrorComplete swallows the error after it has been logged, so blockingAwait does not
        // throw.
        Completable.error(IllegalStateException("x")).compose(helper.logCompletable("send", null)).onErrorComplete().blockingAwait()
        // Elapsed milliseconds vary between runs, so every duration is rewritten to 0 before
        // comparing.
        assertEquals(listOf("start", "end: 0 ms", "start", "E failed"), lines.map { it.replace(Regex("end: \\d+ ms"), "end: 0 ms") })
    }
}
