/*
 * Supplies the presenter for CallingNetworkSettingFragment and assigns it through the Moxy binder
 * interfaces. getPresenterFields exposes a single field. That field's providePresenter builds the
 * presenter, and its bind stores it in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkSettingFragmentPresenter

class `CallingNetworkSettingFragment$$PresentersBinder` :
    PresenterBinder<CallingNetworkSettingFragment>() {

    inner class presenterBinder : PresenterField<CallingNetworkSettingFragment>(
        "CallingNetworkSettingFragmentPresenter",
        PresenterType.WEAK,
        null,
        CallingNetworkSettingFragmentPresenter::class.java
    ) {
        /**
         * Builds the presenter from the fragment's ProfileComponent, so the fragment must be able
         * to supply that component when this runs.
         */
        override fun providePresenter(delegated: CallingNetworkSettingFragment): MvpPresenter<*> {
            val fragment = delegated as CallingNetworkSettingFragment
            return CallingNetworkSettingFragmentPresenter(
                fragment.getComponent(ProfileComponent::class.java)
            )
        }

        /**
         * Fills the fragment's lateinit presenter; until this runs, any fragment code that reads
         * presenter throws.
         */
        override fun bind(
            target: CallingNetworkSettingFragment,
            presenter: MvpPresenter<*>
        ) {
            (target as CallingNetworkSettingFragment).presenter =
                presenter as CallingNetworkSettingFragmentPresenter
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<CallingNetworkSettingFragment>> {
        // Capacity 1 matches the single field added.
        val presenters = ArrayList<PresenterField<CallingNetworkSettingFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
