/*
 * Logs every Throwable passed to handle as an error, using the manager's logger.
 */
package net.evvotec.sip.sip.usip

internal class StatisticsErrorHandler(private val manager: USipManager) {

    fun handle(it: Throwable) {
        manager.logger().error(it)
    }
}
