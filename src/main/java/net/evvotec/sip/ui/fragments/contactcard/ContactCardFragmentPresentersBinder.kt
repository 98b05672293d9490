/*
 * Gives the MVP framework the presenter for ContactCardFragment. getPresenterFields lists a single
 * LOCAL field. providePresenter builds a ContactCardFragmentPresenter from the fragment's
 * ContactComponent, context and arguments. bind stores the presenter into the fragment's
 * contactCardFragmentPresenter property.
 */
package net.evvotec.sip.ui.fragments.contactcard

import android.net.Uri
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import java.util.ArrayList
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.ui.mvp.presenters.contactcard.ContactCardFragmentPresenter

class `ContactCardFragment$$PresentersBinder` : PresenterBinder<ContactCardFragment>() {

    override fun getPresenterFields(): ArrayList<PresenterField<ContactCardFragment>> =
        ArrayList<PresenterField<ContactCardFragment>>(1).apply {
            add(contactCardFragmentPresenterBinder())
        }

    /**
     * Describes the fragment's property to the framework by its name, with the LOCAL type and a
     * null tag.
     */
    inner class contactCardFragmentPresenterBinder : PresenterField<ContactCardFragment>(
        "contactCardFragmentPresenter",
        PresenterType.LOCAL,
        null,
        ContactCardFragmentPresenter::class.java
    ) {

        override fun bind(target: ContactCardFragment, presenter: MvpPresenter<*>) {
            target.contactCardFragmentPresenter =
                presenter as ContactCardFragmentPresenter
        }

        /**
         * A missing arg.ARG_CONTACT_URI gives a null Uri. A call log argument that is absent or is
         * not a CallEntry becomes null through the safe cast. requireContext throws if the
         * fragment is not attached.
         */
        override fun providePresenter(delegated: ContactCardFragment): MvpPresenter<*> {
            val contactFragment = delegated
            return ContactCardFragmentPresenter(
                contactFragment.getComponent(ContactComponent::class.java),
                contactFragment.requireContext(),
                contactFragment.arguments?.getString("arg.ARG_CONTACT_URI")?.let { Uri.parse(it) },
                contactFragment.arguments?.getSerializable("arg.ARG_CONTACT_CALL_LOG") as? CallEntry
            )
        }
    }
}
