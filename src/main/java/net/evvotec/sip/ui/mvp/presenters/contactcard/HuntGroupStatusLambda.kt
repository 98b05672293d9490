package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Optional
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus

/**
 * Loads the group's status, showing its loading; on error the loading is cleared and the error
 * shown, and the stream then gives an empty status, so no error reaches the subscriber.
 */
class HuntGroupStatusLambda(private val presenter: ContactCardFragmentPresenter, private val groupId: Int) : (Unit) -> Single<Optional<AdvancedGroupStatus>> {
    override fun invoke(unit: Unit): Single<Optional<AdvancedGroupStatus>> =
        presenter.contactCardInteractor.getAdvancedGroupStatus(groupId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(HuntGroupStatusStartHandler(presenter)::invoke)
            .doOnError(HuntGroupStatusErrorHandler(presenter)::invoke)
            .onErrorResumeNext { error: Throwable -> HuntGroupStatusErrorFallback(presenter)(error) }
}
