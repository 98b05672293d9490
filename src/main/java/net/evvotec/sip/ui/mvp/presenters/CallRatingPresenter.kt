package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.call.ICallRatingInteractor
import net.evvotec.sip.ui.mvp.views.CallRatingView

/**
 * Presenter of the call rating dialog; RatingDialog's click listener records the rating through
 * [interactor] and shows the confirmation. Without a component nothing is injected.
 */
@InjectViewState
class CallRatingPresenter(component: MainComponent?) : BasePresenter<CallRatingView>() {

    @Inject
    lateinit var interactor: ICallRatingInteractor

    init {
        component?.inject(this)
    }
}
