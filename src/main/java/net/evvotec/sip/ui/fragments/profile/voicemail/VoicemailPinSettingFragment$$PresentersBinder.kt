/*
 * Binds a presenter to VoicemailPinSettingFragment through one local field named "presenter". The
 * MVP framework reads getPresenterFields for the field list. It calls providePresenter to build a
 * VoicemailPinSettingPresenter from the fragment's ProfileComponent, then calls bind to store that
 * instance in the fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailPinSettingPresenter

class `VoicemailPinSettingFragment$$PresentersBinder` : PresenterBinder<VoicemailPinSettingFragment>() {

    inner class presenterBinder : PresenterField<VoicemailPinSettingFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        VoicemailPinSettingPresenter::class.java
    ) {

        override fun providePresenter(delegated: VoicemailPinSettingFragment): MvpPresenter<*> {
            return VoicemailPinSettingPresenter(delegated.getComponent(ProfileComponent::class.java))
        }

        override fun bind(delegated: VoicemailPinSettingFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as VoicemailPinSettingPresenter
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<VoicemailPinSettingFragment>> {
        // The capacity of 1 matches the single field added below.
        val fields = ArrayList<PresenterField<VoicemailPinSettingFragment>>(1)
        fields.add(presenterBinder())
        return fields
    }
}
