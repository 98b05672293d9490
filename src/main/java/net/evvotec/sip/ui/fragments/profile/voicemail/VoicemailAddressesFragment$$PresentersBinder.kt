/*
 * Hands Moxy the one presenter field of VoicemailAddressesFragment. Rather than building the
 * presenter itself, providePresenter asks the fragment's own providePresenter method, and bind
 * writes the result into the fragment's presenter property, scoped LOCAL to this fragment
 * instance.
 */
package net.evvotec.sip.ui.fragments.profile.voicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailAddressesPresenter

class `VoicemailAddressesFragment$$PresentersBinder` : PresenterBinder<VoicemailAddressesFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<VoicemailAddressesFragment>> {
        val presenters = ArrayList<PresenterField<VoicemailAddressesFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<VoicemailAddressesFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        VoicemailAddressesPresenter::class.java
    ) {
        override fun bind(target: VoicemailAddressesFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the fragment's providePresenter returns a presenter of
            // any other type.
            target.presenter = presenter as VoicemailAddressesPresenter
        }

        override fun providePresenter(delegated: VoicemailAddressesFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
