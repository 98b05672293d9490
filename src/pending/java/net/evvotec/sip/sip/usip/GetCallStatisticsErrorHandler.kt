/*
 * Logs a call-statistics failure through the manager under the method name getCallStatistics.
 */
package net.evvotec.sip.sip.usip

internal class GetCallStatisticsErrorHandler(
    private val manager: USipManager
) : (Throwable) -> Unit {

    private val methodName = "getCallStatistics"

    override fun invoke(throwable: Throwable) {
        manager.logMethodError(methodName, throwable)
    }
}
