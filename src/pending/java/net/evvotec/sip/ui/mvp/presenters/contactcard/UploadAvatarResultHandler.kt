/*
 * Hides the loading state, then shows the upload success or failure message on the view depending
 * on the Boolean result.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class UploadAvatarResultHandler(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvatarUploadSuccess: Boolean) {
        (contactCardFragmentPresenter.viewState as IContactCardView).showLoading(false)
        // A false result is reported through showAvatarUploadFailure; thrown errors go through a
        // separate error callback.
        if (isAvatarUploadSuccess) {
            (contactCardFragmentPresenter.viewState as IContactCardView).showAvatarUploadSuccess()
        } else {
            (contactCardFragmentPresenter.viewState as IContactCardView).showAvatarUploadFailure()
        }
    }
}
