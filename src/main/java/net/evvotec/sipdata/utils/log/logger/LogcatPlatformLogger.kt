/*
 * Forwards each level to the matching android.util.Log call with the throwable, so logcat prints
 * its stack trace when one is given. As a stateless object it is shared by every caller, and
 * FilePlatformLogger calls it before writing each line to its file.
 */
package net.evvotec.sipdata.utils.log.logger

import android.util.Log
import net.evvotec.sipdata.utils.log.IPlatformLogger

/**
 * Writes to logcat only; the fallback that [net.evvotec.sipdata.utils.log.LoggerFactory] uses
 * when nothing initialized it.
 */
object LogcatPlatformLogger : IPlatformLogger {

    override fun verbose(tag: String, text: String, throwable: Throwable?) {
        Log.v(tag, text, throwable)
    }

    override fun debug(tag: String, text: String, throwable: Throwable?) {
        Log.d(tag, text, throwable)
    }

    override fun info(tag: String, text: String, throwable: Throwable?) {
        Log.i(tag, text, throwable)
    }

    override fun warning(tag: String, text: String, throwable: Throwable?) {
        Log.w(tag, text, throwable)
    }

    override fun error(tag: String, text: String, throwable: Throwable?) {
        Log.e(tag, text, throwable)
    }
}
