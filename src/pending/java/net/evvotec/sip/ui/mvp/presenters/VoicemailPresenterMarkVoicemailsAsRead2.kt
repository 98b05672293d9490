/*
 * Before several voicemails are marked, shows the REFRESHING style and gives the view a list where
 * each item whose id is in ids is replaced by modifyVoicemail's result with read set. Every other
 * item passes through as it is.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class VoicemailPresenterMarkVoicemailsAsRead2(
    private val presenter: VoicemailPresenter,
    private val ids: IntArray?,
    private val read: Boolean
) : () -> Unit {
    override fun invoke() {
        presenter.view.showLoadingState(IVoicemailView.LoadingViewStyle.REFRESHING)
        val voicemails = presenter.voicemails.map {
            // If ids is null, contains gives null and null == true is false, so the item is kept.
            // For example, ids [3, 5] over items 3 and 4 changes only item 3.
            if (ids?.contains(it.voicemail.id) == true) {
                it.modifyVoicemail { copy ->
                    copy.read = read
                }
            } else {
                it
            }
        }
        // Only the view gets the mapped list; presenter.voicemails is not reassigned here.
        presenter.view.setItems(voicemails)
    }
}
