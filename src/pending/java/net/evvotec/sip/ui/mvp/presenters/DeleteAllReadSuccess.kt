/*
 * Shows DELETION_SUCCESSFUL, stores the returned service info on the presenter, then reloads the
 * voicemail list with the REFRESHING style and false as second argument.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class DeleteAllReadSuccess(val presenter: VoicemailPresenter) : (VoicemailsServiceInfo?) -> Unit {

    override fun invoke(info: VoicemailsServiceInfo?) {
        presenter.view.showActionResult(IVoicemailView.ActionResult.DELETION_SUCCESSFUL)
        // info must not be null: the !! throws NullPointerException before the list reload runs.
        presenter.updateServiceInfo(info!!)
        presenter.updateVoicemails(IVoicemailView.LoadingViewStyle.REFRESHING, false)
    }
}
