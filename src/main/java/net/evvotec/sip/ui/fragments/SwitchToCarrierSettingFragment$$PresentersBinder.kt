/*
 * Tells the MVP library how to create and attach the SwitchToCarrierSettingFragmentPresenter for
 * SwitchToCarrierSettingFragment. getPresenterFields returns a single field descriptor.
 * providePresenter builds the presenter from the fragment's ProfileComponent, and bind stores the
 * result in the fragment's presenter property, where the fragment later reads globalStorage and
 * viewState. The descriptor uses the WEAK type and no tag.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.SwitchToCarrierSettingFragmentPresenter

class `SwitchToCarrierSettingFragment$$PresentersBinder` :
    PresenterBinder<SwitchToCarrierSettingFragment>() {
    inner class presenterBinder :
        PresenterField<SwitchToCarrierSettingFragment>(
            "SwitchToCarrierSettingFragmentPresenter",
            PresenterType.WEAK,
            null,
            SwitchToCarrierSettingFragmentPresenter::class.java
        ) {
        override fun bind(fragment: SwitchToCarrierSettingFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over any presenter other
            // than the expected type.
            fragment.presenter = presenter as SwitchToCarrierSettingFragmentPresenter
        }

        override fun providePresenter(fragment: SwitchToCarrierSettingFragment): MvpPresenter<*> {
            // Needs a ProfileComponent from the fragment when the presenter is first created.
            return SwitchToCarrierSettingFragmentPresenter(
                fragment.getComponent(
                    ProfileComponent::class.java
                )
            )
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<SwitchToCarrierSettingFragment>> {
        val presenters =
            ArrayList<PresenterField<SwitchToCarrierSettingFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
