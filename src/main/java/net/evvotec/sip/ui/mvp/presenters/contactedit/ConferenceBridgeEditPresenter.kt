/*
 * Drives a screen that edits an existing conference bridge contact or creates a new one. On first
 * attach it loads the bridge named by the contact URI, or shows an empty new-bridge form, and
 * streams the stored bridges to the view as suggestions. The view passes in its text-change
 * streams so that the save button is enabled only while both number and code are filled. Saving
 * runs through the interactor behind a progress dialog; a duplicate contact makes the view ask
 * whether to replace it.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit

import android.net.Uri
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ContactAlreadyExists
import net.evvotec.sip.ui.mvp.model.contact.suggestions.ConferenceBridgeSuggestion
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.contactedit.IConferenceBridgeEditView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

@InjectViewState
class ConferenceBridgeEditPresenter(
    component: ContactComponent?,
    private val contactUri: Uri?,
    private val initialName: String?,
) : BasePresenter<IConferenceBridgeEditView>() {
    /**
     * Filled only by the component's injection in init, so reading it without a component throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var conferenceBridgeEditInteractor: IConferenceBridgeEditInteractor

    private val logger by lazyLogger(
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.Contacts.ConfBridge.Data,
    )

    init {
        if (component != null) {
            component.injectConferenceBridgeEditPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        // Without a component the interactor was never injected
        if (!injected) {
            return
        }
        // A URI means an existing bridge is being edited; null means a new one.
        if (contactUri != null) {
            conferenceBridgeEditInteractor
                .getConferenceBridge(contactUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ p ->
                    with(p) {
                        viewState.setBridgeTitle(displayName)
                        // A missing host ID is shown as an empty string, and the display name also
                        // serves as the screen title.
                        viewState.setBridgeData(displayName, number, conferenceCode, hostId.orEmpty())
                    }
                }) { e ->
                    logger.error(e, null)
                    // A failed load falls back to the new-bridge title without filling any field.
                    viewState.setNewBridgeTitle()
                }.also { addDisposable(it) }
        } else {
            viewState.setNewBridgeTitle()
            // The initial name is put into the phone number field, not the name field.
            initialName?.let { viewState.setPhoneNumber(it) }
        }
        // Each stored bridge becomes a suggestion holding only its display name and number.
        conferenceBridgeEditInteractor
            .observeConferenceBridges()
            .map { list ->
                list.map { ConferenceBridgeSuggestion(it.displayName, it.number) }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewState::setConferenceBridgeSuggestions) {
                logger.error(it, null)
            }
            .also { addDisposable(it) }
    }

    fun listenPhoneAndCodeFields(
        phoneNumberChanges: Observable<CharSequence>,
        conferenceCodeChanges: Observable<CharSequence>,
    ) {
        // combineLatest waits until both fields have emitted once, then reevaluates on every
        // change to either; for example, number "123" with code "  " gives true, so save stays
        // disabled.
        Observable
            .combineLatest(
                phoneNumberChanges,
                conferenceCodeChanges,
            ) { phoneNumber, conferenceCode ->
                phoneNumber.isBlank() || conferenceCode.isBlank()
            }
            .subscribe({
                viewState.setSaveBtnEnabled(!it)
                // Any edit clears a shown error, such as an invalid phone number.
                viewState.hideError()
            }) { e ->
                logger.error(e, null)
            }
            .also { addDisposable(it) }
    }

    fun saveConferenceBridge(
        displayName: String,
        phoneNumber: String,
        conferenceCode: String,
        hostId: String,
        replace: Boolean,
    ) {
        // The display name is trimmed and the number has its separators stripped. An empty host ID
        // is sent as null. The conference code is passed unchanged. A confirmed replace stores a
        // new bridge over the one with its number and code.
        conferenceBridgeEditInteractor
            .storeConferenceBridge(
                uri = contactUri,
                name = displayName.trim(),
                number = PhoneUtils.getNumberWithoutSeparators(phoneNumber),
                meetingId = conferenceCode,
                pin = hostId.ifEmpty { null },
                isNewContact = contactUri == null && !replace,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Shown on the main thread because observeOn comes before doOnSubscribe in the
                // chain.
                viewState.showSavingProgressDialog()
            }
            .doFinally {
                // Runs after success, after failure and on disposal, so the dialog never stays
                // open.
                viewState.hideSavingProgressDialog()
            }
            .subscribe({
                viewState.close()
            }) { e ->
                if (e is ContactAlreadyExists) {
                    // A duplicate is not logged; the user is asked to confirm replacing it.
                    viewState.showReplaceConferenceBridgeConfirmationDialog()
                } else {
                    logger.error(e, null)
                    // The interactor refuses a number that is not digits with an optional leading
                    // plus; any other failure is told as a failed save, and the screen stays open.
                    if (e is IllegalArgumentException) viewState.showInvalidPhoneError() else viewState.notifySaveFailed()
                }
            }
            .also { addDisposable(it) }
    }
}
