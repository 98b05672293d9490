/*
 * Sends a throwable to the delegate's logger with a null feature tag.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ObserveAllErrorLogger(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        delegate.logger().error(e, null)
    }
}
