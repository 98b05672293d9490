package net.evvotec.sip.ui

import android.accounts.Account
import rx.functions.Action1

/**
 * Runs once the previous connections are closed on the way to the login screen: the phone-book
 * sync of an account left from an earlier session is stopped, since no user is signed in.
 */
class ConsentAccountSyncAction(private val activity: LoginActivity, private val account: Account?) : Action1<Any?> {

    override fun call(result: Any?) {
        activity.mobileContactsSyncManager.stopSync(account)
    }
}
