/*
 * Inflates the subject-update chat row into a LinearLayout root, looks up its single text view at
 * construction and lets the user component inject into the base view holder when one is given.
 */
package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserComponent

class SubjectUpdateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, userComponent: UserComponent?) :
    BaseChatItemViewHolder(
        layoutInflater.inflate(
            R.layout.list_item_chat_subject_update,
            parent,
            false
        ) as LinearLayout
    ) {
	/**
	 * A missing view fails at construction with the resource name in the message, instead of
	 * failing later on first use.
	 */
	val textView: TextView = itemView.findViewById<TextView>(net.evvotec.logger.R.id.text)
		?: throw NullPointerException(
			"Missing required view with ID: " + itemView.resources.getResourceName(net.evvotec.logger.R.id.text)
		)

    init {
        // With a null component injection is skipped.
        userComponent?.injectBaseChatItemViewHolder(this)
    }

}
