/*
 * Logs a received error through the delegate's logger with a null feature tag and swallows it.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ObserveAllErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(error, null)
    }
}
