/*
 * Logs any error from the HG call-history stream, with no message, and does nothing else.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sipdata.utils.log.ILogger

internal class HGCallHistoryErrorLogger(
    val logger: ILogger
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logger.error(e, null)
    }
}
