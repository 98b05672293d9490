/*
 * Logs any DTMF sending error through the manager's logger.
 */
package net.evvotec.sip.sip.usip

internal class SendDtmfCodesErrorHandler(
    private val manager: USipManager
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        manager.logger.error(throwable, null)
    }
}
