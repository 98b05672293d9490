package net.evvotec.sip.ui.mvp.model.suggestions

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.evvotec.sip.domain.model.suggestions.Suggestion

/** One page of the suggestions pager: what it shows and which suggestion it stands for. */
@Parcelize
data class UiSuggestion(
    val id: Long,
    val type: Suggestion.Type,
    val backgroundResId: Int?,
    val bitmap: Bitmap?,
    val imageResId: Int?,
    val title: String?,
    val message: String?,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
    val positiveActionUri: String?,
    val negativeActionUri: String?
) : Parcelable
