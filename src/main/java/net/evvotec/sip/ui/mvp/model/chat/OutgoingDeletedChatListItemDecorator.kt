/*
 * Replaces the text of an outgoing chat-list item with the result of buildDeletedMessage and
 * ignores the incoming sequence completely.
 */
package net.evvotec.sip.ui.mvp.model.chat

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class OutgoingDeletedChatListItemDecorator : ChatItemDecorator(null) {

    override fun applyDecoration(context: Context, sequence: CharSequence): CharSequence {
        return buildDeletedMessage(context, true, true)
    }
}
