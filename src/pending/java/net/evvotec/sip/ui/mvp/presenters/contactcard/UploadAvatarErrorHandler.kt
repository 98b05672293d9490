/*
 * Logs the throwable, hides the loading state and shows the avatar upload error on the presenter's
 * view, in that order.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class UploadAvatarErrorHandler(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        contactCardFragmentPresenter.logger.error(th, null)
        (contactCardFragmentPresenter.viewState as IContactCardView).showLoading(false)
        (contactCardFragmentPresenter.viewState as IContactCardView).showAvatarUploadError()
    }
}
