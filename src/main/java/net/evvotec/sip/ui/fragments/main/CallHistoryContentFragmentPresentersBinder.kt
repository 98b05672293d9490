/*
 * Supplies the presenter-binding code the MVP library uses for CallHistoryContentFragment.
 * getPresenterFields returns a single field descriptor for callHistoryPresenter. That descriptor
 * creates a CallHistoryPresenter from the fragment's MainComponent and then assigns it into the
 * fragment's lateinit field.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.mvp.presenters.main.CallHistoryPresenter

class `CallHistoryContentFragment$$PresentersBinder` : PresenterBinder<CallHistoryContentFragment>() {
    /**
     * The first constructor argument must match the fragment's field name, and the last must match
     * the cast in bind.
     */
    inner class callHistoryPresenterBinder :
        PresenterField<CallHistoryContentFragment>(
            "callHistoryPresenter",
            PresenterType.WEAK,
            null,
            CallHistoryPresenter::class.java
        ) {
        override fun providePresenter(delegated: CallHistoryContentFragment): MvpPresenter<*> {
            // The component is fetched from the fragment when the presenter is created, so the
            // fragment must be able to supply a MainComponent by then.
            return CallHistoryPresenter(component(delegated, MainComponent::class.java))
        }

        override fun bind(target: CallHistoryContentFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter, declared for CallHistoryPresenter, is what
            // creates this presenter.
            target.callHistoryPresenter = presenter as CallHistoryPresenter
        }

        private fun <P> component(fragment: BaseFragment, type: Class<P>): P {
            return fragment.getComponent(type)
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<CallHistoryContentFragment>> {
        val presenters = ArrayList<PresenterField<CallHistoryContentFragment>>(1)
        presenters.add(callHistoryPresenterBinder())
        return presenters
    }
}
