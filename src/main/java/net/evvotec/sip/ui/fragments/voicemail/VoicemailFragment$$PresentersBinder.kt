/*
 * Declares to the MVP library the one presenter field that VoicemailFragment has: a local
 * VoicemailPresenter, created by the fragment's provideVoicemailPresenter and written back into
 * its voicemailPresenter field.
 */
package net.evvotec.sip.ui.fragments.voicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.VoicemailPresenter

class `VoicemailFragment$$PresentersBinder` : PresenterBinder<VoicemailFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<VoicemailFragment>> {
        val presenters = ArrayList<PresenterField<VoicemailFragment>>(1)
        presenters.add(voicemailPresenterBinder())
        return presenters
    }

    inner class voicemailPresenterBinder : PresenterField<VoicemailFragment>(
        "voicemailPresenter",
        PresenterType.LOCAL,
        null,
        VoicemailPresenter::class.java
    ) {
        override fun bind(target: VoicemailFragment, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares VoicemailPresenter as its presenter
            // class, and providePresenter below returns that type.
            target.voicemailPresenter = presenter as VoicemailPresenter
        }

        override fun providePresenter(delegated: VoicemailFragment): MvpPresenter<*> = delegated.provideVoicemailPresenter()
    }
}
