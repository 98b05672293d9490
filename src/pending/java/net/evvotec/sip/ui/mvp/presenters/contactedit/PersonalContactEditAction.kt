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
        // Any actionType other than these two closes the screen.
        when (actionType) {
            SAVING_COMPLETED -> {
                (presenter.view as IPersonalContactEditView).hideSavingProgressDialog()
            }

            PRIMARY_PHONE_UPDATE -> {
                // Without an edited contact no update is sent, but back navigation still happens.
                // If no field is required, first() throws on an empty field list.
                presenter.editedContact?.let { editedContact ->
                    // Prefer the first required field, else the first field.
                    presenter.primaryPhone = editedContact.dataFields().find(EditedPersonalContact.DataField::isRequired)
                        ?.value ?: editedContact.dataFields().first().value
                    // A contact with no stored URI is addressed by a personal URI built from its
                    // phone number.
                    val contactUri: Uri = presenter.contactUri ?: ContactUri.buildPersonalUri(
                        editedContact.phoneNumber
                    )
                    val completable: Completable =
                        presenter.interactor.updatePrimaryPhone(contactUri, presenter.primaryPhone)
                    val observer = CallbackCompletableObserver(
                        Action {},
                        Function1Consumer(16, `PersonalContactEditPresenter$updatePPN$1$3`(presenter))
                    )
                    completable.subscribe(observer)
                    // Back navigation below does not wait for this update to finish, so the
                    // observer is handed to the presenter as a disposable rather than being left
                    // untracked.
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
        private const val PRIMARY_PHONE_UPDATE = 1
    }
}
