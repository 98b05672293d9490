package net.evvotec.sip.ui.mvp.model.chat

/** The transfer of an attachment as a chat row shows it: its state and percent done. */
data class UiLoadFileStatus(
    val state: State,
    val progress: Int
) {
    enum class State { IDLE, LOADING, LOADED, LOAD_ERROR }
}
