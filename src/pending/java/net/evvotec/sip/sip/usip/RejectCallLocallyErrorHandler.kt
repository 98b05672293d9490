/*
 * Logs a reject failure under the fixed name rejectCallMethodName.
 */
package net.evvotec.sip.sip.usip

internal class RejectCallLocallyErrorHandler(
    private val manager: USipManager
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        manager.logMethodError("rejectCallMethodName", throwable)
    }
}
