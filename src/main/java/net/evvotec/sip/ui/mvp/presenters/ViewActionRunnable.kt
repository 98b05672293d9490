/*
 * Performs one of four no-argument UI steps chosen by kind, each on a target cast to the type that
 * kind needs; a target of another type throws ClassCastException.
 */
package net.evvotec.sip.ui.mvp.presenters

import androidx.core.view.inputmethod.InputContentInfoCompat
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.views.IChatPropertiesView
import net.evvotec.sip.ui.mvp.views.IChatSettingsView
import net.evvotec.sip.utils.ui.AttachmentUtils
import rx.functions.Action0

class ViewActionRunnable(
    val target: Any,
    val kind: Int
) : Action0 {

    override fun call() {
        when (kind) {
            0 -> {
                val presenter = target as ChannelPropertiesPresenter
                presenter.transitions.close()
                (presenter.viewState as IChatPropertiesView).hideProgressDialog()
            }
            // Kind 1 expects the target itself to be the content info whose permission is
            // released.
            1 -> (target as InputContentInfoCompat).releasePermission()
            2 -> {
                val presenter = target as ChatSettingsPresenter
                // Resets lastRefreshTime to 0 and then shows the attachments description built
                // from formatSize(0L) instead of a measured size.
                presenter.lastRefreshTime = 0L
                (presenter.viewState as IChatSettingsView).setClearAttachmentsDescription(presenter.context.getString(R.string.pref_attachments_size, AttachmentUtils.formatSize(0L)))
            }
            else -> {
                (target as LoginFragmentPresenter).updateViewState(LoginFragmentPresenter.ViewState.PROGRESS, null)
            }
        }
    }
}
