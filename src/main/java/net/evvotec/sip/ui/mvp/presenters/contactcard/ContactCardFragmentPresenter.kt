package net.evvotec.sip.ui.mvp.presenters.contactcard

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType
import net.evvotec.sip.domain.model.call.CallAvailability
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.ui.adapters.contactcard.ContactDataItemHelper
import net.evvotec.sip.ui.mvp.model.contact.UiContactStatus
import net.evvotec.sip.ui.mvp.model.contactcard.StringClickableItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions
import net.evvotec.sip.ui.mvp.views.IContactCardView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import java.io.File
import net.evvotec.sip.ui.mvp.presenters.CropPhotoActivityPresenter

/**
 * The contact card: shows the contact of [contactUri], or the caller of [callEntry] when the card
 * is opened from the call history, and runs the card's actions. Screen changes go through
 * [transitions], whose members open: shareContact a call, copyToClipboard a chat by jid, openUrl an
 * SMS chat, openMessage the new-contact screen.
 */
@InjectViewState
class ContactCardFragmentPresenter(
    component: ContactComponent?,
    private val context: Context,
    var contactUri: Uri?,
    private val callEntry: CallEntry?
) : BasePresenter<IContactCardView>() {

    @Inject
    lateinit var contactCardInteractor: IContactCardInteractor

    @Inject
    lateinit var transitions: ContactCardScreenTransitions

    @Inject
    lateinit var contactsDataMapper: UiContactsDataMapper

    val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts)

    /**
     * The hunt-group error snackbar's retry emits here (FragmentClickListener case 2); the status
     * load that the retry repeats subscribes to it (HuntGroupStatusLambda).
     */
    val snackbarActionSubject: PublishSubject<Unit> = PublishSubject.create()

    var viewMode = IContactCardView.ViewMode.CONTACT_CARD

    private var contact: Contact? = null
    private var uiContact: UiContact? = null

    init {
        if (component != null) {
            component.injectContactCardFragmentPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        val uri = contactUri
        val number = callEntry?.firstRecord?.phoneNumber
        val contactSource: Observable<out Any?> = when {
            uri != null -> contactCardInteractor.observeContactCard(uri)
            number != null -> contactCardInteractor
                .getContactByNumber(PhoneUtils.normalizePhoneNumber(number) ?: number)
                .toObservable()
            else -> {
                viewState.notifyCannotOpenContactCard()
                transitions.close()
                return
            }
        }
        contactSource
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgressIndicator(true) }
            .subscribe({ if (it is ContactDetails) showContact(it.contact, it) else showContact(it as Contact) }, {
                logger.error(it, null)
                viewState.showProgressIndicator(false)
                // A caller from the call history that matches no contact is shown by number.
                if (number != null) showUnknownCaller() else {
                    viewState.notifyCannotOpenContactCard()
                    transitions.close()
                }
            })
            .let(::addDisposable)
    }

    /** [details] (from the contact's URI) add the presence, the rows and whether it is the user's own card. */
    private fun showContact(contact: Contact, details: ContactDetails? = null) {
        this.contact = contact
        contactUri = contact.lookUpUri
        val ui = contactsDataMapper.toUiContact(contact).also { uiContact = it }
        viewState.showProgressIndicator(false)
        viewState.setContactName(contact.displayName)
        viewState.setFavorite(contact.isFavorite)
        val avatarUrl = ui.avatarUrl
        when {
            contact is ConferenceBridgeContact -> viewState.setContactConferenceAvatar()
            avatarUrl != null -> viewState.setContactAvatar(avatarUrl)
            else -> viewState.setDefaultAvatar()
        }
        val hasPhones = ui.phones.isNotEmpty()
        viewState.setCallButton(hasPhones, callEntry != null)
        viewState.setSmsButton(hasPhones)
        viewState.setMessageButton(contact is ActiveDirectoryContact && ui.isValidADContact)
        details ?: return
        if (details.isCurrentUser) viewMode = IContactCardView.ViewMode.MY_PROFILE
        // Personal contacts, phone-book contacts and conference bridges are edited here.
        viewState.setMenuVisibility(viewMode == IContactCardView.ViewMode.CONTACT_CARD, contact !is ActiveDirectoryContact, false)
        viewState.updateViewMode(viewMode == IContactCardView.ViewMode.MY_PROFILE)
        val presence = details.presence.orElse(null)
        if (contact is ActiveDirectoryContact && presence != null) {
            val icon = when (UiPresenceDataMapper.toUiPresence(presence)) {
                UiPresenceStatus.AUTO -> R.drawable.ic_available_change_status
                UiPresenceStatus.DND -> R.drawable.ic_dnd_change_status
                UiPresenceStatus.BUSY -> R.drawable.ic_busy_change_status
                UiPresenceStatus.ON_BREAK -> R.drawable.ic_on_break_change_status
                else -> R.drawable.ic_offline_change_status
            }
            viewState.showPresenceStatus(UiContactStatus(icon, UiPresenceDataMapper.getPresenceText(context, presence)))
        } else {
            viewState.hidePresenceStatus()
        }
        viewState.setContactItems(
            ContactDataItemHelper(context, SmsSuitablePhonesFilter()).buildContactItems(
                contact, details.state, viewMode, false, false,
                onPhoneClick = { onCallbackButtonClick() },
                onSimpleActionStateChanged = { _, _ -> },
                onItemClick = { item, data -> if (item == StringClickableItem.EXTENSION) startCallTransactionToNumber(data) },
                onItemLongClick = { _, _ -> false },
                onPhoneCopy = {},
                onBlockNumberClick = {}
            )
        )
    }

    private fun showUnknownCaller() {
        viewState.setContactUnknownName()
        viewState.setMenuVisibility(false, false, true)
        viewState.setDefaultAvatar()
        viewState.setCallButton(true, true)
        viewState.setSmsButton(true)
        viewState.setMessageButton(false)
    }

    fun onAvatarPressed() = viewState.showAvatarSourceChooser()

    fun onUploadAvatarClick() = viewState.showAvatarSourceChooser()

    /** One number is called at once; several are offered in a chooser. */
    fun onCallbackButtonClick() {
        val ui = uiContact
        val phones = ui?.phones.orEmpty()
        when {
            phones.size == 1 -> startCallTransactionToNumber(phones[0].number)
            ui != null && phones.size > 1 -> viewState.startPhoneChooser(ui)
            else -> callEntry?.firstRecord?.phoneNumber?.let(::startCallTransactionToNumber)
        }
    }

    fun startCallTransactionToNumber(number: String) {
        when (contactCardInteractor.getCallAvailability()) {
            CallAvailability.Available -> transitions.shareContact(
                number,
                uiContact?.phones?.firstOrNull { it.number == number }?.dtmf.orEmpty()
            )
            else -> viewState.showCallsDisabledDialog(context.getString(R.string.error_label_network), true)
        }
    }

    fun onFavoriteButtonClick() {
        contact?.let { contactCardInteractor.updateContact(it) }
    }

    /** Opens the new-contact screen for the number of the call. */
    fun onAddButtonClick() {
        callEntry?.firstRecord?.phoneNumber?.let { transitions.openMessage(it) }
    }

    fun onMessageButtonClick() {
        (contact as? ActiveDirectoryContact)?.let { transitions.copyToClipboard(it.jid) }
    }

    /** The chat row of the card opens the contact's chat. */
    fun navigateToChat(position: Int) = onMessageButtonClick()

    fun onSMSButtonClick() {
        val phones = uiContact?.phones.orEmpty()
        when {
            phones.size == 1 -> navigateToSmsChat(phones[0].number)
            phones.size > 1 -> viewState.showSmsNumberChooser(
                phones.map { ChoosablePhoneNumber(it.number, it.getPhoneTypeLabel(context)) }
            )
            else -> callEntry?.firstRecord?.phoneNumber?.let(::navigateToSmsChat)
        }
    }

    fun navigateToSmsChat(number: String) = transitions.openUrl(number)

    fun startSMSChat(phone: ChoosablePhoneNumber) = navigateToSmsChat(phone.number)

    fun blockNumber(phoneNumber: String) {
        contactCardInteractor.blockPhoneNumber(
            BlockedPhoneNumber(phoneNumber, BlockedPhoneNumberType.FULL, BlockedPhoneNumberScope.USER)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                logger.error(it, null)
                viewState.showErrorWithRetry(R.string.block_number_error_not_blocked) { blockNumber(phoneNumber) }
            })
            .let(::addDisposable)
    }

    /** Sends the confirmed spam report of [record]; a failure is only logged. */
    fun onReportButtonClick(record: CallLogRecord) {
        contactCardInteractor.reportSpamCall(record)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgressIndicator(true) }
            .doFinally { viewState.showProgressIndicator(false) }
            .subscribe({ viewState.notifySpamCallReported() }, ReportSpamErrorLogger(this))
            .let(::addDisposable)
    }

    /** Saves the cropped photo as the user's avatar; a cancelled crop changes nothing. */
    fun onPhotoCropperResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        // The cropper returns the saved image's path (CropPhotoActivityPresenter.EXTRA_IMAGE_PATH).
        val image = result.data?.getStringExtra(CropPhotoActivityPresenter.EXTRA_IMAGE_PATH)?.let { Uri.fromFile(File(it)) }
            ?: return viewState.notifyAvatarUnsupportedFormat()
        contactCardInteractor.saveContactPhoto(image)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgressIndicator(true) }
            .doFinally { viewState.showProgressIndicator(false) }
            .subscribe({ viewState.notifyAvatarUploaded() }, {
                logger.error(it, null)
                viewState.notifyAvatarUploadingConnectionErrorWithRetry()
            })
            .let(::addDisposable)
    }
}
