package net.evvotec.sip.utils.extensions

import android.content.Context
import android.content.Intent
import net.evvotec.sipdata.utils.log.ILogger

/**
 * Starts the service named by [intent]; a refused start (the app is in the background, or the
 * caller lacks permission) is logged instead of crashing the caller.
 */
fun Context.startServiceSafely(intent: Intent?, logger: ILogger) {
    if (intent == null) return
    try {
        startService(intent)
    } catch (e: IllegalStateException) {
        logger.errorWithMessage(e, "Service start refused: ${intent.action}", null)
    } catch (e: SecurityException) {
        logger.errorWithMessage(e, "Service start refused: ${intent.action}", null)
    }
}
