/*
 * Checks that MainInteractor.start sets up a periodic, automatic sync for the account given by the
 * account-providing fake, on a fixed content authority, and keeps that account in accountHolder.
 * Almost every other collaborator is a plain fake().
 */
package net.evvotec.sip.domain.interactors.main

import android.accounts.Account
import android.content.ContentResolver
import androidx.work.Configuration
import androidx.work.WorkManager
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.MainAnalyticsHelper
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncManager
import net.evvotec.sip.ui.fake
import net.evvotec.sip.utils.regexp.RegexpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainInteractorTest {

    @Test
    fun startSetsUpTheAccountsDailySync() {
        val context = RuntimeEnvironment.getApplication()
        // WorkManager keeps one instance per process, so it is set up only if no earlier test did
        // so.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val account = Account("alice", "net.intermedia.mobile_callscape")
        val interactor = MainInteractor(WorkManager.getInstance(context), fake(), fake(), fake(),
            UserSessionManager(fake(), fake(), fake(), fake(), fake()), MainAnalyticsHelper(context, fake(), RegexpHelper()),
            fake(), fake { name, _ -> account.takeIf { name == "getAccount" } }, fake(), fake(), fake(), fake(), fake(),
            fake(), fake(), fake(), fake(), fake(), MobileContactsSyncManager())

        interactor.start().blockingAwait()

        val authority = "net.intermedia.mobile_callscape.db"
        // The period is 86400 seconds, one day, and single() also fails if more than one periodic
        // sync was added.
        assertEquals(86400L, ContentResolver.getPeriodicSyncs(account, authority).single().period)
        assertTrue(ContentResolver.getSyncAutomatically(account, authority))
        assertEquals(account, interactor.accountHolder.account)
    }
}
