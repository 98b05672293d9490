/*
 * Search outcome states for the UI: started, no query, or items plus a separating index.
 */
package net.evvotec.sip.ui.mvp.model.chat.search

sealed class FoundUiChannelsResult {
    object Started : FoundUiChannelsResult()
    object NoQuery : FoundUiChannelsResult()

    data class List(
        val channels: Collection<UiFoundChannelItem>,
        val separatingIndex: Int
    ) : FoundUiChannelsResult()
}
