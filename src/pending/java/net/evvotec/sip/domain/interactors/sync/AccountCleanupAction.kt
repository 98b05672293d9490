/*
 * Removes the held account through the interactor's account manager each time the action is run;
 * constructing the action does nothing.
 */
package net.evvotec.sip.domain.interactors.sync

import android.accounts.Account
import io.reactivex.functions.Action

class AccountCleanupAction(
    private val interactor: MobileContactsSyncInteractor,
    private val account: Account
) : Action {
    override fun run() {
        this.interactor.accountManager.removeAccount(this.account)
    }
}
