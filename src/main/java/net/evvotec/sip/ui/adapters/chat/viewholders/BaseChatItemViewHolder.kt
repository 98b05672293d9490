package net.evvotec.sip.ui.adapters.chat.viewholders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

/**
 * Base of the chat timeline's rows. Binds the row's views through its generated view binding;
 * [avatarView] is the sender's avatar where the row shows one. Clicks do nothing unless a
 * subclass handles them.
 */
abstract class BaseChatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    @JvmField
    var avatarView: ImageView? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun onClick(view: View?) {
    }
}
