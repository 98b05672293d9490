/*
 * Builds the chat row shown while other users are typing: a text line plus an animated dots
 * drawable. The TypingDecorator is handed three lambdas, for available width, text paint and the
 * current non-null typing names, so each call reads this holder's live state instead of values
 * copied at construction. Property initializers run first in declaration order, then init finds
 * the dots view, runs injection, builds the drawable from a theme colour and sets it on the dots
 * view.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.ui.mvp.model.chat.TypingDecorator
import net.evvotec.sip.ui.util.ContextUtils
import net.evvotec.sip.utils.ui.DotsAnimDrawable

class UserTypingViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, userComponent: UserComponent?) : BaseChatItemViewHolder(layoutInflater.inflate(R.layout.list_item_chat_user_typing, parent, false) as LinearLayout) {
	val textView: TextView = itemView.findViewById<TextView>(net.evvotec.logger.R.id.text)
		?: throw NullPointerException(
			"Missing required view with ID: " + itemView.resources.getResourceName(net.evvotec.logger.R.id.text)
		)
	/**
	 * Declared without a value, so init must assign it before construction ends.
	 */
	val dotsDrawable: DotsAnimDrawable
    /**
     * Entries may be null; the decorator only ever sees them through filterNotNull, so nulls are
     * dropped.
     */
    var typingUsers: List<String?> = emptyList<String>()
    val typingDecorator = TypingDecorator(
        {
            // Width left for the typing text: screen width minus margins, paddings and the dots
            val resources: Resources = itemView.resources
            // Example: 1080 px screen, 16 px margin, 8 px padding, 24 px dots gives 1080 - 32 - 16
            // - 24 = 1008 px.
            resources.displayMetrics.widthPixels -
                    resources.getDimensionPixelSize(R.dimen.chat_item_margin_large) * 2 -
                    resources.getDimensionPixelSize(R.dimen.typing_text_horizontal_padding) * 2 -
                    resources.getDimensionPixelSize(R.dimen.dots_width)
        },
        { textView.paint },
        { typingUsers.filterNotNull() }
    )

    init {
        val dotsView: ImageView = itemView.findViewById<ImageView>(R.id.dots)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.dots)
            )

        // Runs after the view lookup; a null component skips injection.
        userComponent?.injectBaseChatItemViewHolder(this)

        val resources = itemView.getContext().resources
        dotsDrawable = DotsAnimDrawable(
            ContextUtils.getThemeColor(itemView.getContext(), R.attr.mobBorderIntense),
            resources.getDimensionPixelSize(R.dimen.dots_size)
        )
        // The drawable must be set on the view here for it to appear in the row.
        dotsView.setImageDrawable(dotsDrawable)
    }

    companion object {

    }
}
