/*
 * When an RxJava subscription starts, shows progress with the unblock label on the contact card
 * view; if the view is null, nothing is shown.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class UnblockNumberStartHandler(
    private val presenter: ContactCardFragmentPresenter
) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) {
        (presenter.view as IContactCardView?)?.showProgress(R.string.unblock_number_label)
    }
}
