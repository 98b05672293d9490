/*
 * Stores and reads key/value user data on the account returned by the app's findAccount, through
 * the app-wide AccountManager. When there is no account, a read returns null and a write of null
 * does nothing. Writing a non-null value without an account is logged as an error instead of being
 * thrown.
 */
package net.evvotec.sip.data.datasource.storages.preferences

import android.accounts.AccountsException
import net.evvotec.sip.CallScapeApp
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class AccountPrefs {
    private val logger by lazyLogger(AppSoftwareLevel.DataSource.AccountPrefs, AppFeature.User.Session)

    fun setAccountUserData(key: String?, value: String?) {
        try {
            val accountManager = CallScapeApp.accountManager
            val account = CallScapeApp.findAccount()
            if (account != null) {
                accountManager.setUserData(account, key, value)
                return
            } else if (value != null) {
                // This is thrown only to be caught just below and logged, so the caller never sees
                // a failure.
                throw AccountsException("Account does not exists")
            }
        } catch (e: AccountsException) {
            logger.error(e, null)
        }
    }

    /** Null when there is no account or no such data. */
    fun getAccountUserData(key: String?): String? =
        CallScapeApp.findAccount()?.let { CallScapeApp.accountManager.getUserData(it, key) }
}
