package net.evvotec.sip.ui.adapters.channels.search

import android.view.View
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem

class ChannelItemClickListener(
    private val holder: FoundChannelAdapter.ViewHolderChannel,
    private val channel: UiFoundChannelItem.FoundChannel,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // kind 0 passes the public channel's jid to the optional action, any other kind passes the whole item
            0 -> {
                // Kind 0 requires a Public channel, as any other subtype fails the cast; with no
                // secondary action set, the click does nothing.
                holder.secondaryAction?.invoke((channel as UiFoundChannelItem.FoundChannel.Public).jid)
            }

            else -> {
                holder.itemClickAction.invoke(channel)
            }
        }
    }

}
