/*
 * Logs an error that ended the network-changes subscription as a warning with a fixed message.
 */
package net.evvotec.sip.sip.usip

internal class NetworkChangesErrorHandler(
    private val manager: USipManager
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        manager.logger.warningWithMessage(throwable, "network changes subscription finished with error", null)
    }
}
