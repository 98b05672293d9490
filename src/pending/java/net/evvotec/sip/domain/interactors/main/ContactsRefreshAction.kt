/*
 * Clears the interactor's repository contact cache whenever this Rx Action runs.
 */
package net.evvotec.sip.domain.interactors.main

import io.reactivex.functions.Action

class ContactsRefreshAction(private val interactor: ContactsListInteractor) : Action {
    @Throws(Exception::class)
    override fun run() {
        interactor.repository.getCache().clear()
    }
}
