package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import javax.inject.Inject
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.presenters.PresenceStatusSelectionPresenter
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions

/**
 * Holds the presence status presenter and the injected screen transitions that it is built with.
 */
class PresenceStatusSelectionFragment : BaseFragment() {

    internal lateinit var presenceStatusPresenter: PresenceStatusSelectionPresenter

    /**
     * Read in providePresenter, so injection must happen before the presenter is created.
     */
    @Inject
    internal lateinit var presenceStatusScreenTransitions: SelectPresenceStatusScreenTransitions

    class PresentersBinder : PresenterBinder<PresenceStatusSelectionFragment>() {

        override fun getPresenterFields(): ArrayList<PresenterField<PresenceStatusSelectionFragment>> {
            return arrayListOf(
                presenceStatusPresenterBinder()
            )
        }

        /**
         * One presenter, tagged "presenceStatusPresenter", of type LOCAL.
         */
        inner class presenceStatusPresenterBinder : PresenterField<PresenceStatusSelectionFragment>(
            "presenceStatusPresenter",
            PresenterType.LOCAL,
            null,
            PresenceStatusSelectionPresenter::class.java
        ) {

            /**
             * The presenter gets the user component and the injected transitions.
             */
            override fun providePresenter(delegateView: PresenceStatusSelectionFragment): MvpPresenter<*> {
                val fragment = delegateView
                return PresenceStatusSelectionPresenter(
                    fragment.getUserComponent(),
                    fragment.presenceStatusScreenTransitions
                )
            }

            override fun bind(delegateView: PresenceStatusSelectionFragment, presenter: MvpPresenter<*>) {
                delegateView.presenceStatusPresenter =
                    presenter as PresenceStatusSelectionPresenter
            }

        }

    }

    /**
     * Passes a selected status to the presenter; it needs presenceStatusPresenter bound before it
     * is invoked.
     */
    private class InitUiAction(private val fragment: PresenceStatusSelectionFragment) : (UiPresenceStatus) -> Unit {
        override fun invoke(status: UiPresenceStatus) {
            fragment.presenceStatusPresenter.onStatusSelected(status)
        }
    }

}
