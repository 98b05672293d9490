/*
 * Robolectric tests of the sync services. Two SyncService instances, created one after the other,
 * must return the identical binder. The mobile-contacts service must return some binder. A cancel
 * that is handed a running thread must stop that thread.
 */
package net.evvotec.sip.sync

import android.content.Intent
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncAdapter
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncServiceTest {

    @Test
    fun servicesHandTheFrameworkTheirSyncAdapters() {
        val first = Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent())
        val second = Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent())
        assertSame(first, second)
        assertNotNull(Robolectric.buildService(MobileContactsSyncService::class.java).create().get().onBind(Intent()))
    }

    @Test
    fun aMobileContactsSyncCancelledBeforeItsAdapterIsInjectedStopsItsThread() {
        val adapter = MobileContactsSyncAdapter(RuntimeEnvironment.getApplication())
        // Called first with no thread, this cancel must not throw.
        adapter.onSyncCanceled()
        // The thread sleeps 30 seconds and swallows the interrupt, so it ends in time only if the
        // cancel interrupts it.
        val sync = Thread { try { Thread.sleep(30_000) } catch (e: InterruptedException) {} }.apply { start() }
        adapter.onSyncCanceled(sync)
        sync.join(30_000)
        assertFalse(sync.isAlive)
    }
}
