package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Single
import java.util.Optional
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus

internal class HuntGroupStatusErrorFallback(
    val presenter: ContactCardFragmentPresenter
) : (Throwable) -> Single<Optional<AdvancedGroupStatus>> {

    /**
     * A failed load (logged and shown by HuntGroupStatusErrorHandler) yields
     * an empty status instead of an error.
     */
    override fun invoke(error: Throwable): Single<Optional<AdvancedGroupStatus>> {
        return Single.just(Optional.empty())
    }
}
