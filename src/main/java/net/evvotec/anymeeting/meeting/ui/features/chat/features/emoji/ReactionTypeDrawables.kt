/*
 * Maps each of the eight reaction types to its drawable. The when is an expression with no else
 * branch, so adding a ReactionType stops this from compiling until a drawable is added here.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji

import androidx.annotation.DrawableRes
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.intermedia.mobile_callscape.R

/** The picture the reactions grid shows for a reaction. */
@DrawableRes
fun ReactionType.toDrawableResource(): Int = when (this) {
    ReactionType.FINE -> R.drawable.emoji_ok_hand
    ReactionType.LOVE -> R.drawable.emoji_red_heart
    ReactionType.SAD -> R.drawable.emoji_crying
    ReactionType.LAUGHTER -> R.drawable.emoji_laughing
    ReactionType.WOW -> R.drawable.emoji_astonished
    ReactionType.THUMBSUP -> R.drawable.emoji_thumbs_up
    ReactionType.THUMBSDOWN -> R.drawable.emoji_thumbs_down
    ReactionType.APPLAUSE -> R.drawable.emoji_clapping
}
