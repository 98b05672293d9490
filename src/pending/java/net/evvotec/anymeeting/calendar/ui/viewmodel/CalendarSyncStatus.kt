package net.evvotec.anymeeting.calendar.ui.viewmodel

/**
 * Whether meetings of the user's calendar are synced, and from which provider.
 */
data class SyncStatus(val provider: SyncExternalProvider, val syncStatus: SyncState?)

enum class SyncExternalProvider { Other }

enum class SyncState { ON, OFF }
