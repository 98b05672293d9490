package net.evvotec.sip.sync

import android.content.Intent
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncServiceTest {

    @Test
    fun servicesHandTheFrameworkTheirSyncAdapters() {
        val first = Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent())
        val second = Robolectric.buildService(SyncService::class.java).create().get().onBind(Intent())
        assertSame(first, second)
        assertNotNull(Robolectric.buildService(MobileContactsSyncService::class.java).create().get().onBind(Intent()))
    }
}
