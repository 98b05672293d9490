/*
 * Gives Moxy the single presenter field of VoicemailSettingsFragment: Moxy has the fragment build
 * the presenter through its own providePresenter, then bind stores it, cast to
 * VoicemailSettingsPresenter, in the fragment's presenter property. The field is LOCAL, so the
 * presenter belongs to this fragment instance.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailSettingsPresenter

class `VoicemailSettingsFragment$$PresentersBinder` : PresenterBinder<VoicemailSettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<VoicemailSettingsFragment>> {
        val presenters = ArrayList<PresenterField<VoicemailSettingsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<VoicemailSettingsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        VoicemailSettingsPresenter::class.java
    ) {
        override fun bind(target: VoicemailSettingsFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type from providePresenter would fail this cast.
            target.presenter = presenter as VoicemailSettingsPresenter
        }

        override fun providePresenter(delegated: VoicemailSettingsFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
