/*
 * Supplies the MVP library with the one presenter field of FmFmSettingsFragment. The library calls
 * providePresenter to build a FmFmSettingsPresenter from the fragment's ProfileComponent, then
 * bind to store it in the fragment's public presenter field. The presenter is declared LOCAL under
 * the field name "presenter".
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmSettingsPresenter

class `FmFmSettingsFragment$$PresentersBinder` : PresenterBinder<FmFmSettingsFragment>() {

    private class PresenterFieldBinder : PresenterField<FmFmSettingsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        FmFmSettingsPresenter::class.java
    ) {
        override fun bind(target: FmFmSettingsFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below only ever builds a
            // FmFmSettingsPresenter for this field.
            target.presenter = presenter as FmFmSettingsPresenter
        }

        override fun providePresenter(target: FmFmSettingsFragment): MvpPresenter<*> {
            // The fragment must be able to supply a ProfileComponent by the time the library asks
            // for the presenter.
            return FmFmSettingsPresenter(
                target.getComponent(ProfileComponent::class.java)
            )
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<FmFmSettingsFragment>> {
        // The single entry matches the fragment's one presenter property, so the fragment gets
        // exactly one presenter.
        return arrayListOf(
            PresenterFieldBinder()
        )
    }
}
