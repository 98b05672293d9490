/*
 * Drives the screen where the user picks participants for a new SMS channel. It keeps a running
 * count of selected contacts, feeds contact search results and a matching phone number from the
 * interactor to the view, and turns that count into button, chip and warning visibility. Selection
 * changes go to the interactor first and reach the view only after its reply, through
 * updateContactProvisioning, which moves the count and refreshes both counter groups. attachView
 * seeds the count from the stored recent recipients, while listenMessageField wires the search
 * field only after injection happened. The create, next and back actions end the flow through the
 * screen transitions, with create and back clearing the stored recipients first.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor
import net.evvotec.sip.domain.interactors.messaging.SmsRecipientsInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact
import net.evvotec.sip.ui.adapters.smschannel.SmsChannelSearchContactsAdapter
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewSmsChannelParticipantsView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.BasePermissionsManager
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import java.util.Locale
import java.util.Optional
import javax.inject.Inject

/**
 * Also implements SmsChannelSearchContactsAdapter.ICallback, so an adapter can report to this
 * presenter directly.
 */
@InjectViewState
class NewSmsChannelParticipantsPresenter(component: ManageChatComponent?) :
    BasePresenter<INewSmsChannelParticipantsView>(),
    SmsChannelSearchContactsAdapter.ICallback {
    @Inject
    lateinit var smsRecipientsInteractor: ISmsRecipientsInteractor
    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper
    /**
     * Resolved only on first use, and every use below is in an error path.
     */
    private val logger: Lazy<ILogger> = lazyLogger(
        this,
        AppSoftwareLevel.UI.Presenter,
        AppFeature.User.GroupMMS
    )

    @Inject
    lateinit var screenTransitions: NewSmsChannelParticipantsScreenTransitions

    /**
     * Number of participants currently chosen. attachView seeds it, each add or remove moves it by
     * one, and comparisons against 0 and 1 drive the menu, the next button, the chips and the
     * warning.
     */
    private var selectedCount = 0
    /**
     * Whether the last query matched a phone number. Together with hasProvisionalContacts it
     * decides between the list and the empty view.
     */
    private var hasMatchingPhone = false
    /**
     * True when the last contact search produced at least one contact.
     */
    private var hasProvisionalContacts = false

    /**
     * A null component skips injection and leaves injected unset here. listenMessageField checks
     * that flag before touching the lateinit fields.
     */
    init {
        component?.let {
            it.injectNewSmsChannelParticipantsPresenter(this)
            injected = true
        }
    }

    /**
     * Every error is logged, but only the two interactor exceptions reach the user. Too many
     * participants shows a message formatted with the exception's participantCount, and an
     * already-chosen number shows a fixed message. Any other failure stays silent.
     */
    private fun onContactProvisioningStateUpdateError(e: Throwable) {
        logger.value.error(e)
        if (e is SmsRecipientsInteractor.TooManyGroupMmsChannelParticipantsException)
            viewState.showFormattedError(
                R.string.new_sms_channel_add_max_contacts_error,
                e.participantCount
            )
        else if (e is SmsRecipientsInteractor.PhoneNumberAlreadyExistsException)
            viewState.showError(R.string.new_sms_channel_number_selected_error)
    }

    override fun attachView(view: INewSmsChannelParticipantsView?) {
        super.attachView(view)

        // Restores the selection held by the interactor each time a view attaches. The count is
        // overwritten, not added to, so reattaching does not double it. Chips are set and buttons
        // updated before the matching list rows are marked.
        addDisposable(
            smsRecipientsInteractor
                .loadRecentRecipients()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { provisionalContacts: Collection<ProvisionalSmsChannelContact> ->
                        selectedCount = provisionalContacts.size
                        viewState.setProvisionalContacts(provisionalContacts)
                        updateActionButtons()
                        viewState.markContactsAsSelected(provisionalContacts)
                        updateSelectionCounters()
                    },
                    { e: Throwable ->
                        logger.value.error(e)
                    }
                )
        )
    }

    /**
     * The list shows when either the contact search found rows or the query matched a phone. For
     * example, an unmatched query with no contacts hides the list and shows the empty view.
     */
    private fun updateButtonsState() {
        if (!hasProvisionalContacts && !hasMatchingPhone) {
            viewState.setListVisible(false)
            viewState.setEmptyViewVisible(true)
        } else {
            viewState.setListVisible(true)
            viewState.setEmptyViewVisible(false)
        }
    }

    /**
     * Runs two independent pipelines over the same text stream, and neither is set up if injection
     * did not happen.
     */
    fun listenMessageField(messageField: Observable<CharSequence>) {
        if (injected) {
            // The phone pipeline drops the field's first emission, and switchMap discards lookups
            // for outdated text. A failed lookup counts as no match instead of ending the stream.
            addDisposable(
                messageField
                    .map { obj: CharSequence -> obj.toString() }
                    .skip(1L)
                    .switchMap { query: String ->
                        Observable.fromCallable {
                            smsRecipientsInteractor
                                .searchMatchingPhone(query)
                        }
                            .onErrorReturnItem(
                                Optional.empty()
                            )
                    }
                    .subscribe(
                        { matchingPhone: Optional<UiPhone> ->
                            hasMatchingPhone = matchingPhone.isPresent
                            // An absent match reaches the view as null.
                            viewState.setPhone(matchingPhone.orElse(null))
                            updateButtonsState()
                        },
                        { e: Throwable ->
                            logger.value.error(e)
                        }
                    )
            )
            // The current user is loaded once. After that, every query starts a contact search
            // that replaces any still running, and only the newest query is kept if the consumer
            // lags. Unlike the phone pipeline, this one keeps the first emission, so the initial
            // text is searched too.
            addDisposable(
                smsRecipientsInteractor
                    .loadRecipients()
                    .flatMapPublisher { currentUser: ActiveDirectoryContact ->
                        messageField.toFlowable(
                            BackpressureStrategy.LATEST
                        )
                            .map { obj: CharSequence -> obj.toString() }
                            .switchMap { query: String ->
                                smsRecipientsInteractor
                                    .searchContacts(query)
                                    .map {
                                        // Each result set is mapped with the current user's name
                                        // and messaging flag plus the interactor's recipient
                                        // count, presence flag and input, read at mapping time,
                                        // with a null input becoming an empty string. Sorting
                                        // lowercases with the default locale and treats a missing
                                        // name as empty. For example, bob, no name and Alice
                                        // become no name, Alice, bob.
                                        contactsDataMapper.mapContacts(
                                            it,
                                            currentUser.name,
                                            currentUser.isMessagingEnabled,
                                            true,
                                            smsRecipientsInteractor.getRecipientCount(),
                                            smsRecipientsInteractor.hasRecipients(),
                                            smsRecipientsInteractor.getRecipientInput() ?: ""
                                        ).sortedWith(
                                            // by name, ignoring case; contacts without a name first
                                            Comparator { o1: UiContact, o2: UiContact ->
                                                (o1.displayName?.lowercase(
                                                    Locale.getDefault()
                                                ) ?: "")
                                                    .compareTo(
                                                        o2.displayName?.lowercase(Locale.getDefault())
                                                            ?: ""
                                                    )
                                            }
                                        )
                                    }
                            }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { contacts: List<UiContact> ->
                            hasProvisionalContacts = contacts.isNotEmpty()
                            // The flag is set before visibility is refreshed, so
                            // updateButtonsState sees this result.
                            viewState.setData(contacts)
                            updateButtonsState()
                        },
                        { e: Throwable ->
                            logger.value.error(e)
                        }
                    )
            )
        }
    }

    fun onBackClick() {
        // Navigates back only after the stored recipients are cleared. If clearing fails, the
        // error is dropped and the screen stays.
        addDisposable(
            smsRecipientsInteractor.clearRecipients()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { screenTransitions.onBack() },
                    { }
                )
        )
    }

    /**
     * Common landing point for selection changes, and an added contact also clears the search
     * text. Example: going from 1 to 2 selected enables next and shows the unchangeable-members
     * warning. Dropping back to 0 disables the menu and hides the chips.
     */
    fun updateContactProvisioning(contact: ProvisionalSmsChannelContact, added: Boolean) {
        if (added) {
            viewState.addProvisionalContact(contact)
            viewState.clearSearch()
            ++selectedCount
        } else {
            viewState.removeProvisionalContact(contact)
            --selectedCount
        }
        updateSelectionCounters()
        updateActionButtons()
        viewState.updateContactSelection(contact, added)
    }

    fun onCreateBtnCLick() {
        // Opens a chat with the first stored recipient's number. The number is looked up to a
        // channel id and the recipients are cleared; only then does the screen finish and the chat
        // start. An empty recipient collection makes next() throw, which lands in the error
        // handler like any other failure and shows the open-chat error.
        addDisposable(
            smsRecipientsInteractor.loadRecentRecipients()
                .map { recipients: Collection<ProvisionalSmsChannelContact> ->
                    recipients.iterator().next().number
                }
                .flatMap { phone: String ->
                    smsRecipientsInteractor.lookupContact(phone)
                }
                .flatMap { channelId: String ->
                    smsRecipientsInteractor.clearRecipients()
                        .toSingleDefault(
                            channelId
                        )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { channelId: String ->
                        screenTransitions.onFinish()
                        viewState.startSmsChat(channelId)
                    },
                    { e: Throwable ->
                        logger.value.error(e)
                        viewState.showError(R.string.open_chat_failed)
                    }

                )
        )
    }

    fun onNextBtnClick() {
        // Tries a default recipient channel on the io scheduler. Success finishes and opens that
        // chat. Any error is treated as no default and moves to the next screen without logging.
        addDisposable(
            smsRecipientsInteractor
                .loadDefaultRecipient()
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { channelId: String ->
                        screenTransitions.onFinish()
                        viewState.startSmsChat(channelId)
                    },
                    { screenTransitions.next() }
                )
        )
    }

    /**
     * The menu needs at least one participant and next needs at least two. For example, a
     * selectedCount of 1 enables the menu only.
     */
    fun updateSelectionCounters() {
        viewState.setMenuItemEnabled(selectedCount > 0)
        viewState.setNextAvailable(selectedCount > 1)
    }

    /**
     * Chips show from one participant up, and the warning from two.
     */
    fun updateActionButtons() {
        viewState.setProvisionalContactsVisible(selectedCount > 0)
        viewState.setGroupMembersUnchangeableWarningVisible(selectedCount > 1)
    }

    /**
     * Contact creation starts only if the contacts permission is granted. A denial shows the
     * permission explanation instead.
     */
    override fun onCreateContactClicked(phone: UiPhone) {
        viewState.showRequestContactsPermission(
            object : BasePermissionsManager.PermissionAction {
                override fun onPermissionGranted() {
                    viewState.startContactCreation(phone.number)
                }

                override fun onPermissionDenied() {
                    viewState.showCreateContactError(R.string.permission_explanation_contacts)
                }
            }
        )
    }

    override fun onPhoneClicked(phone: UiPhone) {
        // A bare number has no uri, name or photo. The view and counter change only after the
        // save succeeds.
        val contact = ProvisionalSmsChannelContact(null, null, null, phone.number)
        // A save failure goes through onContactProvisioningStateUpdateError, so a too-many or
        // duplicate number is reported to the user.
        addDisposable(
            smsRecipientsInteractor
                .saveProvisionalContact(contact)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updateContactProvisioning(contact, true) },
                    this::onContactProvisioningStateUpdateError
                )
        )
    }

    override fun onContactClicked(contact: UiContact) {
        val phones = contact.phones
        val count = phones.size
        val uri = contact.uri
        // With several numbers, a true result means the contact was already provisional: the file
        // import runs and the selection is removed. Otherwise the number chooser opens. Errors in
        // this chain are logged.
        if (count > 1) {
            addDisposable(
                smsRecipientsInteractor.importContactFromUri(uri)
                    .flatMap { isProvisional: Boolean ->
                        if (isProvisional) {
                            return@flatMap smsRecipientsInteractor.importContactsFromFile(contact.uri)
                                .toSingleDefault(true)
                        }
                        Single.just(false)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { isProvisional: Boolean ->
                            if (isProvisional) {
                                viewState.removeProvisionalContactByUri(contact.uri)
                                viewState.removeContactSelection(contact.uri)
                                // This path bypasses updateContactProvisioning, so the count and
                                // both counter groups are updated by hand.
                                selectedCount--
                                updateSelectionCounters()
                                updateActionButtons()
                            } else {
                                viewState.showNumberChooserDialog(contact)
                            }
                        },
                        { e: Throwable ->
                            logger.value.error(e)
                        }
                    )
            )
        } else {
            // With a single number, the contact is toggled directly with its uri, name, avatar and
            // that number.
            val phone = phones.iterator().next().number
            changeContactProvisioningState(
                ProvisionalSmsChannelContact(
                    uri,
                    contact.displayName,
                    contact.avatarUrl,
                    phone
                )
            )
        }
    }

    /**
     * The interactor's reply pairs the contact with a flag that decides the direction: true runs
     * the add path of updateContactProvisioning and false the remove path. Failures share the
     * error messages used for bare phone numbers.
     */
    fun changeContactProvisioningState(contact: ProvisionalSmsChannelContact) {
        addDisposable(
            smsRecipientsInteractor.removeProvisionalContact(contact)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: Pair<ProvisionalSmsChannelContact, Boolean> ->
                        updateContactProvisioning(
                            result.first,
                            result.second
                        )
                    },
                    { e: Throwable ->
                        onContactProvisioningStateUpdateError(e)
                    }
                )
        )
    }

    /** The number picked for a contact with several numbers toggles that contact with this number. */
    fun onPhoneSelected(contact: UiContact, phone: UiPhone) {
        changeContactProvisioningState(ProvisionalSmsChannelContact(contact.uri, contact.displayName, contact.avatarUrl, phone.number))
    }
}
