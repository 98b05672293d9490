/*
 * Logs an error through the delegate's logger with no feature tag.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

class GroupStatusErrorLogger(
    private val delegate: ContactADRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) =
        delegate.logger.error(e, null)
}
