/*
 * Carries one reaction to display, with an optional name label and an optional starting rectangle.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.emoji.model

import android.graphics.RectF
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType

data class EmojiItem(
    val type: ReactionType,
    val name: String? = null,
    val initialPosition: RectF? = null
)
