/*
 * One listener class serves all clickable parts of a voicemail row; the action code fixed at
 * construction picks which callback on the holder's listener receives the bound item.
 */
package net.evvotec.sip.ui.fragments.voicemail

import android.view.View
import net.evvotec.sip.ui.mvp.views.IVoicemailView

/**
 * Forwards clicks inside a voicemail item to the holder's listener; [action] selects the callback.
 */
class VoicemailItemClickListener(
    private val holder: VoicemailAdapter.VoicemailItemViewHolder,
    private val item: IVoicemailView.Item,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Codes outside 0 to 4, negatives included, fall back to onItemClicked.
        when (action) {
            0 -> holder.listener.onShareClicked(item)
            1 -> holder.listener.onMarkAsReadClicked(item)
            2 -> holder.listener.onDeleteClicked(item)
            3 -> holder.listener.onPlayClicked(item)
            // Also passes the holder's btnMoreActions view.
            4 -> holder.listener.onMoreActionsClicked(item, holder.binding.btnMoreActions)
            else -> holder.listener.onItemClicked(item)
        }
    }
}
