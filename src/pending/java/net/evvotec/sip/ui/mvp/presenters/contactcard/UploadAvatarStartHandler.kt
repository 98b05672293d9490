/*
 * Ignores the Disposable it receives and shows the loading state on the presenter's view, which
 * the cast requires to be an IContactCardView.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class UploadAvatarStartHandler(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        (contactCardFragmentPresenter.viewState as IContactCardView).showLoading(true)
    }
}
