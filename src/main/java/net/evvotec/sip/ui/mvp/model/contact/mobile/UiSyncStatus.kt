package net.evvotec.sip.ui.mvp.model.contact.mobile

/** The phone book sync state as the sync settings screen shows it: a state and its line of text. */
data class UiSyncStatus(val status: Status, val text: String) {
    enum class Status { DISABLED, NEVER_SYNCED, SYNCED, IN_PROGRESS, FAILED }
}
