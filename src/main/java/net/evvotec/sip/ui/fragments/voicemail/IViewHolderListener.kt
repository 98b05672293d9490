/*
 * Contract through which a voicemail list row reports user actions; every callback receives the
 * row's IVoicemailView.Item.
 */
package net.evvotec.sip.ui.fragments.voicemail

import android.widget.ImageView
import net.evvotec.sip.ui.mvp.views.IVoicemailView

interface IViewHolderListener {
    fun onPlayClicked(item: IVoicemailView.Item)
    fun onDeleteClicked(item: IVoicemailView.Item)
    fun onShareClicked(item: IVoicemailView.Item)
    fun onMarkAsReadClicked(item: IVoicemailView.Item)
    /**
     * Also receives the ImageView that was tapped.
     */
    fun onMoreActionsClicked(item: IVoicemailView.Item, anchorView: ImageView)
    fun onItemClicked(item: IVoicemailView.Item)
}
