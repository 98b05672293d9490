/*
 * Keeps the bound views of one company SMS chat row, together with a dots animation placed in its
 * dots image and a typing decorator. The decorator gets its width (details minus dots), paint and
 * typer names as lambdas rather than values. It therefore sees the measurements and typers current
 * at the moment it invokes them.
 */
package net.evvotec.sip.ui.adapters.companysms

import androidx.recyclerview.widget.RecyclerView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.databinding.CompanySmsChatListItemBinding
import net.evvotec.sip.ui.mvp.model.chat.TypingDecorator
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.ui.DotsAnimDrawable

class CompanySmsChatViewHolder(val binding: CompanySmsChatListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val dotsDrawable = DotsAnimDrawable(
        ContextUtils.getThemeColor(itemView.context, R.attr.mobBorderIntense),
        itemView.resources.getDimensionPixelSize(R.dimen.dots_size)
    )
    var typers: Collection<String> = emptyList()

    init {
        binding.dots.setImageDrawable(dotsDrawable)
    }

    val typingDecorator =
        TypingDecorator(
            { binding.details.measuredWidth - binding.dots.measuredWidth },
            { binding.details.paint },
            { typers }
        )

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
