/*
 * Loads a contact card from a contact URI or, when there is none, from the first number of a
 * call-history entry. It combines the card with the call-blocking, report-spam and messaging
 * licences and fills the view's header, buttons, presence and rows. The kind of item found picks
 * the path: ContactDetails and Contact go through showContact, and anything else goes through
 * showUnknownCaller. Both paths can end in setBlockableNumber, which draws the rows once and again
 * when the number's blocked state arrives. The public on… methods receive the rows' and buttons'
 * actions and call the interactor and transitions, and every subscription is kept with
 * addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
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
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.ui.adapters.contactcard.ContactDataAdapter
import net.evvotec.sip.ui.adapters.contactcard.ContactDataItemHelper
import net.evvotec.sip.ui.mvp.model.contact.UiContactStatus
import net.evvotec.sip.ui.mvp.model.contactcard.SimpleClickableItem
import net.evvotec.sip.ui.mvp.model.contactcard.StringClickableItem
import net.evvotec.sip.ui.mvp.model.contactcard.StringLongClickableItem
import net.evvotec.sip.ui.mvp.model.presence.UiPresenceStatus
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.getPhoneTypeLabel
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.model.phone.ChoosablePhoneNumber
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions
import net.evvotec.sip.ui.mvp.views.IContactCardView
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils
import net.evvotec.anymeeting.extensions.android.copyToClipboard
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

    @Inject
    lateinit var featureCheckerInteractor: IFeatureCheckerInteractor

    val logger: ILogger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Contacts)

    /**
     * The hunt-group error snackbar's retry emits here (FragmentClickListener case 2); the status
     * load that the retry repeats subscribes to it (HuntGroupStatusLambda).
     */
    val snackbarActionSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Starts as CONTACT_CARD and becomes MY_PROFILE once details mark the current user. No shown
     * code switches it back. The menu and the row helper both read it.
     */
    var viewMode = IContactCardView.ViewMode.CONTACT_CARD

    /**
     * Stays null until a contact loads. showRows uses a null contact to pick the call-log rows
     * instead.
     */
    private var contact: Contact? = null
    private var uiContact: UiContact? = null
    /**
     * Set only on the ContactDetails path, after the hunt-group check, so that check can compare
     * against the previous value.
     */
    private var details: ContactDetails? = null

    /** What the licences allow: the block and report-spam rows, chat and SMS. */
    private var callBlockingEnabled = false
    /**
     * Read only when building the call-log rows.
     */
    private var reportSpamEnabled = false
    /**
     * Null until the licences arrive. Every check compares with == true, so null counts as
     * disabled.
     */
    private var messagingState: UserMessagingState? = null

    /** The number the block row blocks: a personal or phone-book contact's first valid one, or the unknown caller's. */
    private var blockableNumber: String? = null
    /**
     * False until getPhoneIsBlocked answers. After that, block and unblock successes overwrite it.
     */
    private var isNumberBlocked = false

    init {
        if (component != null) {
            component.injectContactCardFragmentPresenter(this)
            injected = true
        }
    }

    override fun onFirstViewAttach() {
        if (!injected) return
        // A URI wins when both a URI and a call entry are given.
        val uri = contactUri
        val number = callEntry?.firstRecord?.phoneNumber
        // The number is normalised first, and the raw number is used when normalisation gives
        // null. A failed lookup emits the CallEntry itself, which the subscriber's else branch
        // shows as an unknown caller. Both sources are widened to Any so combineLatest takes them
        // together.
        val contactSource: Observable<Any> = when {
            uri != null -> contactCardInteractor.observeContactCard(uri).map<Any> { it }
            // A caller from the call history that matches no contact is shown by number.
            number != null -> contactCardInteractor
                .getContactByNumber(PhoneUtils.normalizePhoneNumber(number) ?: number)
                .toObservable().map<Any> { it }
                .onErrorReturn { logger.error(it, null); callEntry as Any }
            else -> {
                // With neither a URI nor a number, the card closes before anything is subscribed.
                viewState.notifyCannotOpenContactCard()
                transitions.close()
                return
            }
        }
        // Emits once all three sources have emitted, and again whenever any of them changes. So a
        // change in messaging state reruns showContact with the new state.
        val licences = Observable.combineLatest(
            featureCheckerInteractor.getCallBlockingFeature().toV2Observable(),
            featureCheckerInteractor.getReportSpamFeature().toV2Observable(),
            contactCardInteractor.observeUserMessagingState(),
            Function3 { blocking: Feature, spam: Feature, state: UserMessagingState -> Triple(blocking.isEnabled, spam.isEnabled, state) }
        )
        // Each emission of either the contact or the licences repaints the whole card. For
        // example, an update from observeContactCard goes through showContact again.
        Observable.combineLatest(contactSource, licences, BiFunction { found: Any, allowed: Triple<Boolean, Boolean, UserMessagingState> -> found to allowed })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showProgressIndicator(true) }
            .subscribe({ (found, allowed) ->
                callBlockingEnabled = allowed.first
                // The licence fields are set before the show methods run, because showContact and
                // showRows read them.
                reportSpamEnabled = allowed.second
                messagingState = allowed.third
                when (found) {
                    is ContactDetails -> showContact(found.contact, found)
                    is Contact -> showContact(found)
                    else -> showUnknownCaller()
                }
            }, {
                // A card opened from the call history falls back to the unknown caller. A card
                // opened by URI closes instead.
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
        // The URI becomes the loaded contact's lookUpUri, and onFavoriteButtonClick uses it.
        contactUri = contact.lookUpUri
        val ui = contactsDataMapper.toUiContact(contact).also { uiContact = it }
        viewState.showProgressIndicator(false)
        viewState.setContactName(contact.displayName)
        viewState.setFavorite(contact.isFavorite)
        val avatarUrl = ui.avatarUrl
        // A conference bridge gets the conference avatar even if it has an avatar URL.
        when {
            contact is ConferenceBridgeContact -> viewState.setContactConferenceAvatar()
            avatarUrl != null -> viewState.setContactAvatar(avatarUrl)
            else -> viewState.setDefaultAvatar()
        }
        val hasPhones = ui.phones.isNotEmpty()
        // The second argument is true only when the card was opened from a call entry.
        viewState.setCallButton(hasPhones, callEntry != null)
        // The rows' helper reports again what the licences and the contact allow (isMessagingAvailable).
        viewState.setSmsButton(hasPhones && messagingState?.isSmsMessagingEnabled == true)
        // The chat button needs an ActiveDirectoryContact, isValidADContact on the UI contact, and
        // messaging enabled.
        viewState.setMessageButton(contact is ActiveDirectoryContact && ui.isValidADContact && messagingState?.isMessagingEnabled == true)
        // BUSINESS and ADVANCED_HUNT_GROUP contacts get the business badge, and every other group
        // gets the personal one.
        viewState.setContactType(context.getString(
            if (contact.group == Contact.Group.BUSINESS || contact.group == Contact.Group.ADVANCED_HUNT_GROUP) R.string.business_contact_badge
            else R.string.personal_contact_badge
        ))
        // A plain Contact found by number stops here and shows only the header and buttons.
        // showRows also needs details to draw rows.
        details ?: return
        // Each repaint passes here, so the status load starts only when details first require it.
        // For example, a first emission with the flag set and no earlier details starts the load,
        // and a second emission with the flag set finds the earlier flag true and skips.
        if (details.isGroupStatusRequired && this.details?.isGroupStatusRequired != true) loadHuntGroupStatus(details)
        this.details = details
        if (details.isCurrentUser) viewMode = IContactCardView.ViewMode.MY_PROFILE
        // Personal contacts, phone-book contacts and conference bridges are edited here.
        viewState.setMenuVisibility(viewMode == IContactCardView.ViewMode.CONTACT_CARD, contact !is ActiveDirectoryContact, false)
        viewState.updateViewMode(viewMode == IContactCardView.ViewMode.MY_PROFILE)
        // Presence is shown only for directory contacts that have a presence. Every other case
        // hides it.
        val presence = details.presence.orElse(null)
        if (contact is ActiveDirectoryContact && presence != null) {
            // Statuses other than AUTO, DND, BUSY and ON_BREAK all get the offline icon.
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
        // Only personal and mobile contacts offer a number to block. Directory contacts and
        // bridges get an empty list, so the block row is not offered for them.
        val phones = when (contact) {
            is PersonalContact -> contact.phones.map { it.number }
            is MobileContact -> contact.phones.map { it.number }
            else -> emptyList()
        }
        // If no number is valid, null is passed and the block row is not offered.
        setBlockableNumber(phones.firstOrNull(PhoneUtils::isValidPhoneNumber))
    }

    /**
     * The status of the advanced hunt group of [details], loaded again at each retry of its error
     * (snackbarActionSubject); the hunt group's extension names the group.
     */
    private fun loadHuntGroupStatus(details: ContactDetails) {
        // A missing or non-numeric extension gives -1.
        val groupId = (details.contact as? ActiveDirectoryContact)?.extension?.value?.toIntOrNull() ?: -1
        // startWith triggers the first load at once. switchMapSingle drops a load still running
        // when a retry emits.
        snackbarActionSubject.startWith(Unit)
            .switchMapSingle(HuntGroupStatusLambda(this, groupId))
            .map(HuntGroupStatusDetailsMapper(details))
            .subscribe(HuntGroupStatusHandler(this)::invoke)
            .let(::addDisposable)
    }

    /**
     * The unknown caller keeps the call button enabled and hides the menu except its third entry.
     */
    private fun showUnknownCaller() {
        viewState.showProgressIndicator(false)
        viewState.setContactUnknownName()
        viewState.setMenuVisibility(false, false, true)
        viewState.setDefaultAvatar()
        viewState.setCallButton(true, true)
        viewState.setSmsButton(false)
        viewState.setMessageButton(false)
        // Picks the first valid number among all the entry's records, not only the first record.
        setBlockableNumber(callEntry?.records?.firstOrNull { PhoneUtils.isValidPhoneNumber(it.phoneNumber) }?.phoneNumber)
    }

    /** Shows the rows, and again once the blocked state of [number] is known. */
    private fun setBlockableNumber(number: String?) {
        blockableNumber = number
        // The rows are drawn first with the current isNumberBlocked, which is false at the start,
        // and are drawn again once the query answers.
        showRows()
        // Without the blocking licence or a number, the blocked state is not queried.
        if (callBlockingEnabled && number != null) {
            contactCardInteractor.getPhoneIsBlocked(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onNumberBlocked(it) }, { logger.error(it, null) })
                .let(::addDisposable)
        }
    }

    private fun onNumberBlocked(blocked: Boolean) {
        isNumberBlocked = blocked
        // Called by the blocked-state query and by block and unblock successes. Each call redraws
        // the rows.
        showRows()
    }

    /** The contact's rows, or the unknown caller's: the calls, the number, report spam and block. */
    private fun showRows() {
        val helper = ContactDataItemHelper(context, SmsSuitablePhonesFilter())
        // Local copies let the fields be smart-cast and keep them fixed while the rows are built.
        val contact = contact
        val details = details
        val entry = callEntry
        viewState.setContactItems(when {
            // The block row is offered only when blocking is licensed and there is a number to
            // block.
            contact != null && details != null -> helper.buildContactItems(
                contact, details.state, viewMode, callBlockingEnabled && blockableNumber != null, isNumberBlocked,
                onPhoneClick = ContactPhoneClickHandler(this),
                onSimpleActionStateChanged = ContactMessagingAvailableHandler(this),
                onItemClick = ContactStringItemClickHandler(this),
                onItemLongClick = ContactStringItemLongClickHandler(this),
                onPhoneCopy = { onStringItemLongClicked(StringLongClickableItem.PHONE, it) },
                onBlockNumberClick = ContactBlockNumberHandler(this)
            )
            // Reached only without a contact, that is, for an unknown caller. The history rows
            // come before the helper's items. In any other case, such as a contact without
            // details, the view's rows are left unchanged.
            contact == null && entry != null -> callLogRows(entry) + helper.buildCallLogItems(
                entry, callBlockingEnabled, reportSpamEnabled, isNumberBlocked,
                CallLogMessagingAvailableHandler(this),
                CallLogStringItemClickHandler(this),
                CallLogStringItemLongClickHandler(this),
                CallLogRecordClickHandler(this)
            )
            else -> return
        })
    }

    /** The calls of [entry]: a day's title once, who answered a hunt-group call when it changes. */
    private fun callLogRows(entry: CallEntry): List<ContactDataAdapter.Item> = entry.records.mapIndexed { index, record ->
        val previous = entry.records.getOrNull(index - 1)
        // The second flag is true when the previous record has the same relative-day label. For
        // example, records labelled Today, Today, Yesterday give false, true, false. The third
        // flag needs callType 2, a non-empty hgAnsweredBy, and a value different from the previous
        // record's.
        ContactDataAdapter.Item.CallLogRow(
            record,
            previous != null && TimeUtils.formatRelativeDay(context, previous.date) == TimeUtils.formatRelativeDay(context, record.date),
            previous?.hgAnsweredBy != record.hgAnsweredBy && record.callType == 2 && !record.hgAnsweredBy.isNullOrEmpty()
        )
    }

    /** A phone row: its number is called. */
    fun onPhoneClicked(phone: Any) {
        // Any other kind of phone is ignored. A conference bridge is passed as the phone itself.
        when (phone) {
            is PersonalContact.Phone -> startCallTransactionToNumber(phone.number)
            is MobileContact.Phone -> startCallTransactionToNumber(phone.number)
            is ActiveDirectoryContact.Phone -> startCallTransactionToNumber(phone.number)
            is ConferenceBridgeContact -> startCallTransactionToNumber(phone.number)
        }
    }

    /** A number or extension is called, an e-mail written, a web site opened. */
    fun onStringItemClicked(item: StringClickableItem, value: String) {
        when (item) {
            StringClickableItem.PHONE, StringClickableItem.EXTENSION -> startCallTransactionToNumber(value)
            // When transitions.isCallable returns false, the view shows the app-not-found notice.
            StringClickableItem.EMAIL -> if (!transitions.isCallable(value)) viewState.notifyAppNotFoundForAction()
            StringClickableItem.URL -> transitions.openDialer(value)
        }
    }

    /** A long press copies the row's value. */
    fun onStringItemLongClicked(item: StringLongClickableItem, value: String): Boolean {
        copyToClipboard(context, value, value)
        viewState.notifyContactItemCopied(item)
        // Returning true tells the caller the long press was handled.
        return true
    }

    /** What the licences and the contact allow: the chat and SMS buttons. */
    fun isMessagingAvailable(isEnabled: Boolean, item: SimpleClickableItem) {
        // Each button combines the row helper's flag with the current messaging licence.
        when (item) {
            SimpleClickableItem.CHAT -> viewState.setMessageButton(isEnabled && messagingState?.isMessagingEnabled == true)
            SimpleClickableItem.SMS_CHAT -> viewState.setSmsButton(isEnabled && messagingState?.isSmsMessagingEnabled == true)
        }
    }

    /** The block row: a blocked number is unblocked, another blocked once the user confirms. */
    fun onBlockPhoneNumberClicked(phoneNumber: String) {
        // An empty argument falls back to blockableNumber. When both are missing, nothing happens.
        val number = phoneNumber.ifEmpty { blockableNumber } ?: return
        // Unblocking runs at once, while blocking first asks the user to confirm.
        if (isNumberBlocked) unblockNumber(number) else viewState.confirmBlockingNumber(number)
    }

    fun unblockNumber(phoneNumber: String) {
        // Uses the same FULL, USER entry that blockNumber creates. On success, progress is hidden
        // and the rows are redrawn as unblocked.
        contactCardInteractor.unblockPhoneNumber(
            BlockedPhoneNumber(phoneNumber, BlockedPhoneNumberType.FULL, BlockedPhoneNumberScope.USER)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(UnblockNumberStartHandler(this)::invoke)
            .subscribe({
                viewState.hideProgress()
                onNumberBlocked(false)
            }, UnblockNumberErrorHandler(phoneNumber, this)::invoke)
            .let(::addDisposable)
    }

    fun onAvatarPressed() = viewState.showAvatarSourceChooser()

    fun onUploadAvatarClick() = viewState.showAvatarSourceChooser()

    /** One number is called at once; several are offered in a chooser. */
    fun onCallbackButtonClick() {
        val ui = uiContact
        val phones = ui?.phones.orEmpty()
        when {
            // With no contact phones, the call entry's first number is called if there is one.
            phones.size == 1 -> startCallTransactionToNumber(phones[0].number)
            ui != null && phones.size > 1 -> viewState.startPhoneChooser(ui)
            else -> callEntry?.firstRecord?.phoneNumber?.let(::startCallTransactionToNumber)
        }
    }

    fun startCallTransactionToNumber(number: String) {
        // Availability is checked at each call. Anything other than Available shows the
        // network-error dialog.
        when (contactCardInteractor.getCallAvailability()) {
            // The DTMF comes from the contact phone with the same number, and is empty if none
            // matches.
            CallAvailability.Available -> transitions.shareContact(
                number,
                uiContact?.phones?.firstOrNull { it.number == number }?.dtmf.orEmpty()
            )
            else -> viewState.showCallsDisabledDialog(context.getString(R.string.error_label_network), true)
        }
    }

    /** Switches the favourite mark where it is kept; the card shows the contact as saved. */
    fun onFavoriteButtonClick() {
        // Without a URI, such as for an unknown caller, nothing happens.
        val uri = contactUri ?: return
        contactCardInteractor.switchContactFavoriteSign(uri)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FavoriteUpdateFunction(contactCardInteractor)::invoke, FavoriteErrorLambda(this)::invoke)
            .let(::addDisposable)
    }

    /** Opens the new-contact screen for the number of the call. */
    fun onAddButtonClick() {
        callEntry?.firstRecord?.phoneNumber?.let { transitions.openMessage(it) }
    }

    /**
     * Only directory contacts have a chat. For any other contact this does nothing.
     */
    fun onMessageButtonClick() {
        (contact as? ActiveDirectoryContact)?.let { transitions.copyToClipboard(it.jid) }
    }

    /** The chat row of the card opens the contact's chat. */
    fun navigateToChat(position: Int) = onMessageButtonClick()

    fun onSMSButtonClick() {
        val phones = uiContact?.phones.orEmpty()
        // Mirrors onCallbackButtonClick: one number opens its SMS chat, several are offered with
        // their type labels, and none falls back to the call entry's first number.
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
        // BlockNumberStartHandler shows progress on subscribe. On failure, BlockNumberErrorHandler
        // shows an error with a retry that calls this method again with the same number.
        contactCardInteractor.blockPhoneNumber(
            BlockedPhoneNumber(phoneNumber, BlockedPhoneNumberType.FULL, BlockedPhoneNumberScope.USER)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(BlockNumberStartHandler(this)::invoke)
            .subscribe({
                viewState.hideProgress()
                onNumberBlocked(true)
            }, BlockNumberErrorHandler(phoneNumber, this)::invoke)
            .let(::addDisposable)
    }

    /** Sends the confirmed spam report of [record]; a failure is only logged. */
    fun onReportButtonClick(record: CallLogRecord) {
        // doFinally hides the progress indicator after success or failure alike.
        contactCardInteractor.reportSpamCall(record)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ReportSpamStartHandler(this)::invoke)
            .doFinally { viewState.showProgressIndicator(false) }
            .subscribe({ viewState.notifySpamCallReported() }, ReportSpamErrorLogger(this))
            .let(::addDisposable)
    }

    /** Saves the cropped photo as the user's avatar; a cancelled crop changes nothing. */
    fun onPhotoCropperResult(result: ActivityResult) {
        // Any result other than RESULT_OK returns here, leaving the current avatar unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        // The cropper returns the saved image's path (CropPhotoActivityPresenter.EXTRA_IMAGE_PATH).
        val image = result.data?.getStringExtra(CropPhotoActivityPresenter.EXTRA_IMAGE_PATH)?.let { Uri.fromFile(File(it)) }
            ?: return viewState.notifyAvatarUnsupportedFormat()
        // The progress indicator frames the upload. A failure is logged, and a connection error
        // with retry is shown.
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
