package net.evvotec.sip.utils.log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.evvotec.sipdata.utils.log.IPlatformLogger

/**
 * Keeps each line as a Crashlytics breadcrumb, so it comes with the next crash report; a
 * throwable at warning or error level is recorded as a non-fatal.
 */
object CrashlyticsPlatformLogger : IPlatformLogger {

    private fun log(level: Char, tag: String, text: String) {
        FirebaseCrashlytics.getInstance().log("$level/$tag: $text")
    }

    private fun record(throwable: Throwable?) {
        throwable?.let(FirebaseCrashlytics.getInstance()::recordException)
    }

    override fun verbose(tag: String, text: String, throwable: Throwable?) = log('V', tag, text)

    override fun debug(tag: String, text: String, throwable: Throwable?) = log('D', tag, text)

    override fun info(tag: String, text: String, throwable: Throwable?) = log('I', tag, text)

    override fun warning(tag: String, text: String, throwable: Throwable?) {
        log('W', tag, text)
        record(throwable)
    }

    override fun error(tag: String, text: String, throwable: Throwable?) {
        log('E', tag, text)
        record(throwable)
    }
}
