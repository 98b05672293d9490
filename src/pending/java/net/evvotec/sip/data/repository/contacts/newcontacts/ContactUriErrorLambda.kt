/*
 * Error callback that does nothing for a SecurityException and calls
 * mobileContactDelegate.handleLookupError for any other throwable.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactUriErrorLambda(
    private val repository: ContactRepository
) : (Throwable) -> Unit
{
    override fun invoke(e: Throwable) {
        when (e) {
            is SecurityException -> {
                return
            }
            else -> repository.mobileContactDelegate.handleLookupError()
        }
    }
}
