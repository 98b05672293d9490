package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.calendar.data.model.calendar.UserCalendarStatus

/**
 * Whether meetings of the user's calendar are synced, and from which provider.
 */
data class SyncStatus(val provider: SyncExternalProvider, val syncStatus: SyncState?)

enum class SyncExternalProvider { Other }

enum class SyncState { ON, OFF }

/** A status with a linked calendar account syncs. */
val UserCalendarStatus.syncStatus: SyncState
    get() = if (calendarAccount != null) SyncState.ON else SyncState.OFF
