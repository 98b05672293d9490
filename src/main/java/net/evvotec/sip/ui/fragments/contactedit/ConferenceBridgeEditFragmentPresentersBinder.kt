/*
 * Tells the MVP library how to make and inject this fragment's presenter. getPresenterFields
 * returns a single field description. providePresenter builds a ConferenceBridgeEditPresenter from
 * the contact component and the fragment's arguments, and bind stores the result in the fragment's
 * presenter field. The LOCAL type with a null tag scopes the presenter to this fragment.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.net.Uri
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.ui.mvp.presenters.contactedit.ConferenceBridgeEditPresenter

class `ConferenceBridgeEditFragment$$PresentersBinder` :
    PresenterBinder<ConferenceBridgeEditFragment>() {

    override fun getPresenterFields(): ArrayList<PresenterField<ConferenceBridgeEditFragment>> {
        return arrayListOf(presenterBinder())
    }

    inner class presenterBinder :
        PresenterField<ConferenceBridgeEditFragment>("presenter", PresenterType.LOCAL, null, ConferenceBridgeEditPresenter::class.java) {
        override fun bind(delegated: ConferenceBridgeEditFragment, presenter: MvpPresenter<*>?) {
            // Throws ClassCastException if the library hands over any other presenter type.
            delegated.presenter = presenter as ConferenceBridgeEditPresenter
        }

        override fun providePresenter(delegated: ConferenceBridgeEditFragment): MvpPresenter<*> {
            val arguments = delegated.arguments

            // If the arguments bundle or a key is missing, null is passed for the bridge URI or
            // the phone number.
            return ConferenceBridgeEditPresenter(
                delegated.getComponent(ContactComponent::class.java),
                arguments?.getParcelable<Uri>("arg_bridge_uri"),
                arguments?.getString("arg_phone_number")
            )
        }
    }
}
