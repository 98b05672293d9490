/*
 * When a block request is subscribed, shows progress labelled with the block-number string; the
 * disposable itself is ignored.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.disposables.Disposable
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.views.IContactCardView

internal class BlockNumberStartHandler(
    val presenter: ContactCardFragmentPresenter
) : (Disposable) -> Unit {
    override fun invoke(it: Disposable) {
        (presenter.viewState as IContactCardView?)?.showProgress(R.string.block_number_label)
    }
}
