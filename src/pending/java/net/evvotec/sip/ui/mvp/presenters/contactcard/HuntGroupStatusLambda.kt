package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * On error the busy indicator is cleared and the stream then never emits, so no error reaches the
 * subscriber.
 */
class HuntGroupStatusLambda(private val presenter: ContactCardFragmentPresenter, private val groupId: Int) : (Unit) -> Any {
    override fun invoke(unit: Unit): Any =
        presenter.contactCardInteractor.getAdvancedGroupStatus(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { presenter.setBusyIndicatorInstantly(true) }
            .doOnError { presenter.setBusyIndicatorInstantly(false) }
            .onErrorResumeNext { _: Throwable -> Single.never() }
}
