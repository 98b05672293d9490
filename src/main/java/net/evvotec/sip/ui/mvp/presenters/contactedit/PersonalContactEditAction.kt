/*
 * An RxJava Action that runs a contact-edit presenter step, with an int code choosing what run()
 * does. Code 0 hides the saving progress dialog. Code 1 stores the chosen primary phone on the
 * presenter, starts a primary-phone update through the presenter's interactor, registers the
 * observer, then navigates back. Any other code closes the screen, and every branch casts the
 * presenter's view to IPersonalContactEditView.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.internal.observers.CallbackCompletableObserver
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact
import net.evvotec.sip.ui.mvp.presenters.channels.search.Function1Consumer
import net.evvotec.sip.ui.mvp.views.contactedit.IPersonalContactEditView

// Runs one of the presenter's actions, selected by actionType.
class PersonalContactEditAction(
    val presenter: PersonalContactEditPresenter,
    val actionType: Int
) : Action {
    @Suppress("LongMethod")
    override fun run() {
        // Any code other than 0 or 1 falls to the else branch.
        when (actionType) {
            SAVING_COMPLETED -> {
                (presenter.view as IPersonalContactEditView).hideSavingProgressDialog()
            }

            PRIMARY_PHONE_UPDATE -> {
                // Without an edited contact no update is sent, but back navigation still happens.
                // If no phone is primary, first() throws on an empty phone list.
                presenter.editedContact?.let { editedContact ->
                    // Prefer the primary phone, else the first phone.
                    presenter.primaryPhone = editedContact.phones.find(EditedPersonalContact.DataField::isPrimary)
                        ?.value ?: editedContact.phones.first().value
                    // When the presenter holds no contact URI, a personal URI is built from the
                    // edited contact's id.
                    val contactUri: Uri = presenter.contactUri ?: ContactUri.buildPersonalUri(
                        editedContact.id
                    )
                    // orEmpty sends an empty string when the chosen phone value is null.
                    val completable: Completable =
                        presenter.personalContactEditInteractor.updatePrimaryPhone(contactUri, presenter.primaryPhone.orEmpty())
                    // Update errors are logged through the presenter's logger, and completion does
                    // nothing.
                    val observer = CallbackCompletableObserver(
                        Function1Consumer(16) { presenter.logger.error(it as Throwable) },
                        Action {}
                    )
                    completable.subscribe(observer)
                    // The observer is a Disposable, so the presenter can track it.
                    presenter.addDisposable(observer)
                }
                (presenter.view as IPersonalContactEditView).onBackNavigation()
            }

            else -> {
                (presenter.view as IPersonalContactEditView).onCloseNavigation()
            }
        }
    }

    companion object {
        const val SAVING_COMPLETED = 0
        /**
         * Outside code can name only code 0 by a constant, because this one is private.
         */
        private const val PRIMARY_PHONE_UPDATE = 1
    }
}
