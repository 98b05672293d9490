/*
 * Tells the MVP library how to supply the presenter for SilentModeFragment. The single field
 * description builds a SilentModeSettingsPresenter from the fragment's ProfileComponent. bind then
 * writes it into the lateinit mPresenter property, which must happen before the fragment reads
 * that property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSettingsPresenter

open class `SilentModeFragment$$PresentersBinder` : PresenterBinder<SilentModeFragment>() {
    final override fun getPresenterFields(): ArrayList<PresenterField<SilentModeFragment>> {
        val presenterBinders = ArrayList<PresenterField<SilentModeFragment>>(1)
        presenterBinders.add(mPresenterBinder())
        return presenterBinders
    }


    open inner class mPresenterBinder : PresenterField<SilentModeFragment>("SilentModeSettingsPresenter", PresenterType.WEAK, null, SilentModeSettingsPresenter::class.java) {
        final override fun bind(container: SilentModeFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of another type is passed in.
            container.mPresenter = presenter as SilentModeSettingsPresenter
        }

        final override fun providePresenter(delegated: SilentModeFragment
        ): MvpPresenter<*> {
            return SilentModeSettingsPresenter(delegated.getComponent(ProfileComponent::class.java))
        }
    }


}
