/*
 * Creates the presenter for ForwardVoicemailFragment and attaches it, for the MVP library. Its
 * single field describes a local presenter held in the fragment's presenter property.
 * providePresenter builds that presenter from the fragment's component and the voicemails passed
 * in its arguments, and bind writes the instance back to the fragment.
 */
package net.evvotec.sip.ui.fragments.fwdvoicemail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.mvp.presenters.fwdvoicemail.ForwardVoicemailPresenter

class `ForwardVoicemailFragment$$PresentersBinder` : PresenterBinder<ForwardVoicemailFragment>() {

    inner class presenterBinder :
        PresenterField<ForwardVoicemailFragment>("presenter", PresenterType.LOCAL, null, ForwardVoicemailPresenter::class.java) {
        override fun bind(target: ForwardVoicemailFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ForwardVoicemailPresenter
        }

        override fun providePresenter(delegate: ForwardVoicemailFragment): ForwardVoicemailPresenter {
            val fragment = delegate
            val args = fragment.arguments
            // Reads the serialized voicemails argument. A missing bundle, a missing key or a
            // non-array value gives an empty array, and entries that are not Voicemail are
            // skipped.
            val voicemails = args
                ?.getSerializable("voicemails")
                ?.let { it as? Array<*> }
                ?.mapNotNull { it as? Voicemail }
                ?.toTypedArray()
                ?: emptyArray()
            val presenter = ForwardVoicemailPresenter(
                fragment.getComponent(ForwardVoicemailComponent::class.java),
                voicemails
            )
            return presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ForwardVoicemailFragment>> {
        val presenters = ArrayList<PresenterField<ForwardVoicemailFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
