/*
 * Tells the Moxy MVP library how to create the SIP settings presenter and attach it. The single
 * field is registered as LOCAL under the tag sipSettingsPresenter, and bind stores the presenter
 * in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.SipSettingsPresenter

@Suppress("LocalVariableName", "MemberVisibilityCanBePrivate")
class `SipSettingsFragment$$PresentersBinder` : PresenterBinder<SipSettingsFragment>() {
    override fun getPresenterFields(): List<PresenterField<SipSettingsFragment>> {
        val presenterBinders = ArrayList<PresenterField<SipSettingsFragment>>(1)

        presenterBinders.add(sipSettingsPresenterBinder())

        return presenterBinders
    }

    inner class sipSettingsPresenterBinder : PresenterField<SipSettingsFragment>(
        "sipSettingsPresenter", PresenterType.LOCAL, null, SipSettingsPresenter::class.java
    ) {
        override fun bind(target: SipSettingsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SipSettingsPresenter
        }

        /**
         * The presenter gets a lambda that injects it from the fragment's ProfileComponent. The
         * lambda returns false when no component is found; otherwise it reports whether inject
         * returned a non-null value.
         */
        override fun providePresenter(target: SipSettingsFragment) =
            SipSettingsPresenter { presenter ->
                val component = target.getComponent(ProfileComponent::class.java)

                return@SipSettingsPresenter component?.inject(presenter) != null
            }
    }
}
