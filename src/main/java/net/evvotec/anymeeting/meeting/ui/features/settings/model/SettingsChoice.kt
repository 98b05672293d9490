package net.evvotec.anymeeting.meeting.ui.features.settings.model

import android.content.Context

/**
 * A settings list to choose from: its dialog tag, the index of the current option (none when
 * negative or null) and the options' titles.
 */
class SettingsChoice(
    val tag: String,
    selected: Int?,
    val title: String? = null,
    val subtitle: String? = null,
    private val items: (Context) -> List<String>
) {
    val selectedItem = selected?.takeIf { it >= 0 }

    fun getItems(context: Context): List<String>? = items(context)
}
