/*
 * Controls how the Android sync framework schedules sync of the contacts authority for a given
 * account. enablePeriodicSync marks the account syncable, adds a daily periodic sync and turns on
 * automatic sync. requestSync re-applies those settings, then asks for an immediate manual,
 * expedited run carrying the force flag. stopSync undoes each of those settings. Every method does
 * nothing when the account is null.
 */
package net.evvotec.sip.sync.mobile_contacts

import android.accounts.Account
import android.content.ContentResolver
import android.os.Bundle
import android.provider.ContactsContract
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

class MobileContactsSyncManager {

    private val logger by lazyLogger(
        this,
        AppSoftwareLevel.Repository,
        AppFeature.User.Contacts.Mobile.Sync
    )

    fun enablePeriodicSync(account: Account?) {
        logger.setAppTag("[MobileContactsSyncManager.requestPeriodicSync]")
        if (account != null) {
            ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 1)
            // Once a day, in seconds
            ContentResolver.addPeriodicSync(
                account,
                ContactsContract.AUTHORITY,
                Bundle.EMPTY,
                86400L
            )
            ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, true)
        }
    }

    fun requestSync(account: Account?, isForceSync: Boolean) {
        if (account != null) {
            logger.setAppTag("[MobileContactsSyncManager.requestSync]")
            val extras = Bundle()
            // Each one-off request also re-registers the periodic and automatic sync for the
            // account.
            enablePeriodicSync(account)
            // With SYNC_EXTRAS_MANUAL and SYNC_EXTRAS_EXPEDITED set, the framework starts the run
            // right away instead of waiting for its normal scheduling.
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            // MobileContactsSyncAdapter.onPerformSync reads this extra and treats it as false when
            // it is absent.
            extras.putBoolean(EXTRA_FORCE_SYNC, isForceSync)
            ContentResolver.requestSync(account, ContactsContract.AUTHORITY, extras)
        }
    }

    fun stopSync(account: Account?) {
        logger.setAppTag("[MobileContactsSyncManager.stopSync]")
        if (account != null) {
            // The running sync is cancelled first, and then automatic and periodic scheduling are
            // switched off.
            ContentResolver.cancelSync(account, ContactsContract.AUTHORITY)
            ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, false)
            // Bundle.EMPTY matches the extras passed to addPeriodicSync, which identifies the
            // periodic sync to remove.
            ContentResolver.removePeriodicSync(account, ContactsContract.AUTHORITY, Bundle.EMPTY)
            ContentResolver.setIsSyncable(account, ContactsContract.AUTHORITY, 0)
        }
    }

    companion object {

        const val EXTRA_FORCE_SYNC = "EXTRA_FORCE_SYNC"
    }
}
