/*
 * Checks how `SyncStatusMapper`, called as a function with a `SyncStatus` and a flag, sets the UI
 * sync status.
 */
package net.evvotec.sip.ui.mvp.model.contact.mobile.mapper

import net.evvotec.sip.domain.model.contact.mobile.SyncStatus
import net.evvotec.sip.ui.mvp.model.contact.mobile.UiSyncStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SyncStatusMapperTest {

    private val mapper = SyncStatusMapper(RuntimeEnvironment.getApplication())

    /**
     * The helper always passes true for the second argument and reads only the resulting status.
     */
    private fun map(status: SyncStatus.Status, last: Long?) = mapper(SyncStatus(status, last), true).status

    @Test
    fun idleTellsNeverSyncedFromSyncedAndRestartIsInProgress() {
        // IDLE alone does not decide the result; the last-sync value does. Null means never
        // synced, and any value means synced, while RESTART counts as in progress.
        assertEquals(UiSyncStatus.Status.NEVER_SYNCED, map(SyncStatus.Status.IDLE, null))
        assertEquals(UiSyncStatus.Status.SYNCED, map(SyncStatus.Status.IDLE, 1L))
        assertEquals(UiSyncStatus.Status.IN_PROGRESS, map(SyncStatus.Status.RESTART, 1L))
    }
}
