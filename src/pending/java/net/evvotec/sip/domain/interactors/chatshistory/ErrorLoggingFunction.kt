/*
 * Error callback that logs each throwable it receives at error level.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sipdata.utils.log.ILogger

private class ErrorLoggingFunction(private val logger: ILogger) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        logger.e(throwable, null)
    }
}
