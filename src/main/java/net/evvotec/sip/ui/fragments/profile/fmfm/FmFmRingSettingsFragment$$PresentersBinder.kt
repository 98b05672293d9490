/*
 * Supplies the Moxy presenter binder for FmFmRingSettingsFragment, with a single field descriptor
 * for its presenter property. The MVP delegate calls providePresenter to build a
 * FmFmRingSettingsPresenter from the fragment's ProfileComponent, then calls bind to store it in
 * the fragment's presenter field.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRingSettingsPresenter

class `FmFmRingSettingsFragment$$PresentersBinder` : PresenterBinder<FmFmRingSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FmFmRingSettingsFragment>> =
        ArrayList<PresenterField<FmFmRingSettingsFragment>>(1).apply {
            add(presenterBinder())
        }

    /**
     * Describes the field named "presenter" with the LOCAL type and a null tag, created as
     * FmFmRingSettingsPresenter.
     */
    inner class presenterBinder : PresenterField<FmFmRingSettingsFragment>(
        "presenter", PresenterType.LOCAL, null, FmFmRingSettingsPresenter::class.java
    ) {
        override fun bind(delegated: FmFmRingSettingsFragment, presenter: MvpPresenter<*>) {
            // Assigns the lateinit presenter property; the fragment must not touch it before this
            // runs.
            delegated.presenter = presenter as FmFmRingSettingsPresenter
        }

        override fun providePresenter(delegated: FmFmRingSettingsFragment): MvpPresenter<*> {
            return FmFmRingSettingsPresenter(delegated.getComponent(ProfileComponent::class.java))
        }
    }
}
