/*
 * Error callback that logs the throwable, with a null message, to the logger given at
 * construction.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sipdata.utils.log.ILogger

class NavigateToSmsChatErrorFunction(private val logger: ILogger) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logger.error(throwable, null)
    }
}
