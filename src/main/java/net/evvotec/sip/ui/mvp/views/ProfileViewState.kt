package net.evvotec.sip.ui.mvp.views

/** What the profile screen shows; [isLoading] while call-through availability is being read. */
data class ProfileViewState(
    val isLoading: Boolean = false,
    val didNumber: String = "",
    val callThroughAvailable: Boolean = false,
    val meetingSettingsAvailable: Boolean = false,
    val silentModeEnabled: Boolean = false,
    val silentModeScheduled: Boolean = false,
) {
    fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
}
