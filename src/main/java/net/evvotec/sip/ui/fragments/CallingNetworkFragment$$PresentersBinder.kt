/*
 * Connects CallingNetworkFragment to its presenter for the MVP library. The library asks
 * getPresenterFields for the fragment's presenter fields and gets exactly one. That field builds
 * the presenter with providePresenter and then hands the instance back through bind, which stores
 * it in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkFragmentPresenter

class `CallingNetworkFragment$$PresentersBinder` : PresenterBinder<CallingNetworkFragment>() {
    override fun getPresenterFields(): ArrayList<PresenterField<CallingNetworkFragment>> {
        // Capacity 1 matches the single field added below.
        val presenterBinders = ArrayList<PresenterField<CallingNetworkFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }

    inner class presenterBinder : PresenterField<CallingNetworkFragment>(
        "CallingNetworkFragmentPresenter",
        PresenterType.WEAK,
        null,
        CallingNetworkFragmentPresenter::class.java
    ) {
        override fun bind(delegated: CallingNetworkFragment, presenter: MvpPresenter<*>) {
            // The cast holds as long as the instance came from providePresenter below.
            delegated.presenter =
                presenter as CallingNetworkFragmentPresenter
        }

        override fun providePresenter(delegated: CallingNetworkFragment): CallingNetworkFragmentPresenter {
            // The fragment must be able to resolve ProfileComponent when the presenter is first
            // created.
            return CallingNetworkFragmentPresenter(delegated.getComponent(ProfileComponent::class.java))
        }
    }
}
