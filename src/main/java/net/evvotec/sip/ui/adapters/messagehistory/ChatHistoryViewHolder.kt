/*
 * Holds one message-history row in a multi-select list and wires a typing indicator to the row's
 * views. The typing decorator reads the subtitle width minus the call-icon width, the subtitle
 * paint and typingUsers lazily through lambdas, so later changes are picked up on its next use.
 * The call icon shows an animated dots drawable.
 */
package net.evvotec.sip.ui.adapters.messagehistory

import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.ViewMessageHistoryListItemBinding
import net.evvotec.sip.ui.mvp.model.chat.TypingDecorator
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.ui.DotsAnimDrawable
import net.evvotec.sip.utils.ui.MultiSelectorIds
import net.evvotec.sip.utils.ui.SwappingHolderFixed

class ChatHistoryViewHolder(
    val binding: ViewMessageHistoryListItemBinding,
    multiSelector: MultiSelectorIds
) : SwappingHolderFixed(binding.root, multiSelector) {

    /**
     * Replacing this list changes what the decorator's lambda returns from then on.
     */
    var typingUsers: List<String> = emptyList()
    val typingDecorator =
        TypingDecorator({ binding.subtitle.measuredWidth - binding.callIcon.measuredWidth },
            { binding.subtitle.paint },
            { typingUsers }
        )
    /**
     * The dot colour and size are taken from the row's theme and resources once, when the holder
     * is constructed.
     */
    val dotsDrawable = DotsAnimDrawable(
        ContextUtils.getThemeColor(binding.root.context, R.attr.mobBorderIntense),
        binding.root.resources.getDimensionPixelSize(R.dimen.dots_size)
    )

    init {
        raiseAnimator = null
        binding.callIcon.setImageDrawable(dotsDrawable)
    }

    companion object {
        const val defaultIndex: Int = 0
    }

}
