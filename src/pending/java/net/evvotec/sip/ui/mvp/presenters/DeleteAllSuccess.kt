/*
 * Shows DELETION_SUCCESSFUL, saves the service info, then reloads voicemails with the full
 * LOADING_VIEW style, unlike the REFRESHING reload that DeleteSuccess and DeleteAllReadSuccess
 * use.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.ui.mvp.views.IVoicemailView

internal class DeleteAllSuccess(val presenter: VoicemailPresenter) : (VoicemailsServiceInfo?) -> Unit {

    override fun invoke(info: VoicemailsServiceInfo?) {
        presenter.view.showActionResult(IVoicemailView.ActionResult.DELETION_SUCCESSFUL)
        // info must not be null: the !! throws NullPointerException and the reload below never
        // runs.
        presenter.updateServiceInfo(info!!)
        presenter.updateVoicemails(IVoicemailView.LoadingViewStyle.LOADING_VIEW, false)
    }
}
