/*
 * Logs an error through the delegate's logger with no feature tag.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

class ObserveAllErrorLogger(
    private val delegate: ContactADRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) =
        delegate.logger.error(p1, null)
}
