/*
 * Turns a domain sync state into the screen's state and label. Every domain state maps to one UI
 * state. The idle state splits further, depending on whether a sync time exists and whether the
 * caller wants it shown.
 */
package net.evvotec.sip.ui.mvp.model.contact.mobile.mapper

import android.content.Context
import android.text.format.DateUtils
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus
import net.evvotec.sip.ui.mvp.model.contact.mobile.UiSyncStatus
import net.intermedia.mobile_callscape.R

/** Maps the sync state to the screen's state and text; [withTime] adds the last sync time. */
class SyncStatusMapper(private val context: Context) {

    operator fun invoke(status: SyncStatus, withTime: Boolean): UiSyncStatus {
        val last = status.lastSyncTime
        return when (status.status) {
            // A disabled sync carries an empty text, so the screen shows no label line content.
            SyncStatus.Status.DISABLED -> UiSyncStatus(UiSyncStatus.Status.DISABLED, "")
            // A restarted sync is shown the same as one in progress, so the screen cannot tell
            // them apart.
            SyncStatus.Status.IN_PROGRESS, SyncStatus.Status.RESTART ->
                UiSyncStatus(UiSyncStatus.Status.IN_PROGRESS, context.getString(R.string.sync_in_progress_label))
            SyncStatus.Status.FAILED ->
                UiSyncStatus(UiSyncStatus.Status.FAILED, context.getString(R.string.sync_failed_label))
            // An idle sync with no recorded time has never run. Otherwise withTime picks the dated
            // label over the plain completed one.
            SyncStatus.Status.IDLE -> when {
                last == null -> UiSyncStatus(UiSyncStatus.Status.NEVER_SYNCED, context.getString(R.string.sync_never_synced_label))
                // last is non-null here and is passed as epoch milliseconds to
                // DateUtils.formatDateTime, with both the date and time flags.
                withTime -> UiSyncStatus(
                    UiSyncStatus.Status.SYNCED,
                    context.getString(
                        R.string.sync_last_synced_label,
                        DateUtils.formatDateTime(context, last, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
                    )
                )
                else -> UiSyncStatus(UiSyncStatus.Status.SYNCED, context.getString(R.string.sync_completed_label))
            }
        }
    }
}
