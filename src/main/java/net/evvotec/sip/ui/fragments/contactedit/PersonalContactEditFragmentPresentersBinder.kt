/*
 * Moxy presenter binder for PersonalContactEditFragment. It declares one LOCAL presenter field,
 * builds PersonalContactEditPresenter from the fragment's ContactComponent and its arguments, and
 * then assigns the result to the fragment's presenter field.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.net.Uri
import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.ui.mvp.presenters.contactedit.PersonalContactEditPresenter

class `PersonalContactEditFragment$$PresentersBinder` : PresenterBinder<PersonalContactEditFragment>() {
    inner class presenterBinder : PresenterField<PersonalContactEditFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        PersonalContactEditPresenter::class.java
    ) {
        override fun providePresenter(fragment: PersonalContactEditFragment): MvpPresenter<*> {
            // Both arguments are optional: a missing arguments bundle or key gives null for the
            // uri and for the number.
            val mContactUri = fragment.arguments?.getParcelable<Uri>("arg_uri")
            return PersonalContactEditPresenter(
                fragment.getComponent(ContactComponent::class.java),
                mContactUri,
                fragment.arguments?.getString("arg_number")
            )
        }

        override fun bind(target: PersonalContactEditFragment, presenter: MvpPresenter<*>) {
            // This fills the fragment's lateinit field, so the fragment must not read presenter
            // before this binding has run.
            target.presenter = presenter as PersonalContactEditPresenter
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<PersonalContactEditFragment>> {
        // Capacity 1 matches the single presenter field this fragment declares.
        val presenters = ArrayList<PresenterField<PersonalContactEditFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
