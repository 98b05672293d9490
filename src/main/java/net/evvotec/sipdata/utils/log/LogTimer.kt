package net.evvotec.sipdata.utils.log

import android.os.SystemClock

/**
 * Measures from its creation and logs how long a job took.
 */
class LogTimer(private val logger: ILogger) {

    private val start = SystemClock.elapsedRealtime()

    fun logElapsed(label: String, feature: AppFeature?) {
        logger.info("[$label: ${SystemClock.elapsedRealtime() - start} ms]", feature)
    }
}
