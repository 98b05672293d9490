/*
 * Ignores the Disposable it is given and shows the loading state on the presenter's view;
 * CallHistoryRenderer later hides it with showLoading(false).
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class CallHistoryLoadingStarter(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        (contactCardFragmentPresenter.viewState as IContactCardView).showLoading(true)
    }
}
