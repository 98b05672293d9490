package net.evvotec.sip.ui.mvp.views

/** What the presence screen shows: whether a presence change is still being applied. */
data class PresenceViewState(val isLoading: Boolean = false)
