/*
 * Supplies the single presenter field for SettingsFragment. The framework reads the list from
 * getPresenterFields, creates the presenter through providePresenter, and passes it to bind, which
 * writes it into the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.SettingsPresenter

/** Binds the call settings presenter, built from the fragment's ProfileComponent (null without a session). */
class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    /**
     * Inside this class, the unqualified name PresenterBinder means the inner class below, not the
     * framework base class named in the header.
     */
    override fun getPresenterFields(): List<PresenterField<SettingsFragment>> = listOf(PresenterBinder())

    /**
     * The tag "presenter" matches the fragment property that bind assigns.
     */
    inner class PresenterBinder : PresenterField<SettingsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SettingsPresenter::class.java
    ) {
        override fun bind(target: SettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SettingsPresenter
        }

        // Each call builds a new SettingsPresenter from the ProfileComponent the fragment looks
        // up.
        override fun providePresenter(target: SettingsFragment): MvpPresenter<*> =
            SettingsPresenter(target.profileComponent(ProfileComponent::class.java))
    }
}
