/*
 * An RxJava Action that, when run, asks the repository's mobile contact delegate to refresh its
 * contacts.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.functions.Action

class ContactRepositoryRefreshAction(
    private val repository: ContactRepository
) : Action {

    override fun run() {
        repository.mobileContactDelegate.refreshContacts()
    }

}
