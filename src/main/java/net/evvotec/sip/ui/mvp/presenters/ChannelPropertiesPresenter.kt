/*
 * Drives a chat channel's properties screen. It reads the channel and its participants from the
 * manage-chat interactor, pushes name, logo, type, description, phone number, mute state and
 * participant list to the view state, and sends user actions back to the interactor or to screen
 * transitions. onFirstViewAttach starts chat observation and the mute and mode streams. attachView
 * subscribes to chat-with-contacts and info updates, which both render through handleChatLoaded,
 * and to name changes, which close the screen. isReadOnly, chatMode and isInfoLoaded are written
 * by these streams and read during rendering, so the order in which streams emit decides what the
 * view shows.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.os.Build
import android.telephony.PhoneNumberUtils
import com.arellomobile.mvp.InjectViewState
import com.daldevo.unidroid.core.format.toDisplayText
import com.daldevo.unidroid.core.format.toLegacyDisplayText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.LambdaObserver
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.analytics.SipAnalyticsHelper
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.exceptions.ChatOperationException
import net.evvotec.sip.domain.model.messaging.exceptions.NotParticipantException
import net.evvotec.sip.ui.mvp.model.chat.UIChannelTypeVisibility
import net.evvotec.sip.ui.mvp.model.chat.createChatNameFromParticipantNames
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper
import net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions
import net.evvotec.sip.ui.mvp.views.IChatPropertiesView
import net.evvotec.sip.utils.extensions.asV1Observable
import net.evvotec.sip.utils.extensions.disposeSafely
import net.evvotec.sip.utils.extensions.toV1Completable
import net.evvotec.sip.utils.extensions.toV1Observable
import net.evvotec.sip.utils.extensions.toV1Single
import net.evvotec.sip.utils.extensions.unsubscribeSafely
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.Emitter
import rx.Single
import rx.Subscription

/**
 * The component must be non-null before any chat is rendered, because handleChatLoaded reads the
 * injected chatFeaturesHelper and a lateinit field that was never set throws on access.
 */
@InjectViewState
class ChannelPropertiesPresenter(
    component: UserComponent?,
    private val chatJid: String,
    val transitions: ChannelPropertiesScreenTransitions,
    private val manageChatInteractor: IManageChatInteractor,
    private val contactMapper: UiChannelContactMapper,
) : BasePresenter<IChatPropertiesView>() {

    private val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    @Inject
    lateinit var analyticsHelper: SipAnalyticsHelper

    private var chatObserver: LambdaObserver<*>? = null
    /**
     * Becomes true on the first mute-state emission. After that, handleChatLoaded stops
     * overwriting the mute switch with the chat snapshot's flag.
     */
    private val isInfoLoaded = AtomicBoolean(false)
    /**
     * Kept so detachView can end the name-change stream that closes the screen.
     */
    private var userRemovedSubscription: Subscription? = null
    /**
     * Kept so the next attachView can drop the previous info-update stream before it subscribes
     * again.
     */
    private var infoUpdateSubscription: Subscription? = null
    private var editObserver: LambdaObserver<*>? = null

    /**
     * Set in attachView's doOnNext. It is true only for a PUBLIC chat whose participant list lacks
     * the current user, and it disables add, remove, leave and edit.
     */
    private var isReadOnly = false
    /**
     * Written by both the mode stream and handleChatLoaded, so whichever emitted last wins.
     */
    private var chatMode: ChatMode? = null
    /**
     * Holds the asynchronous contact lookup for group MMS chats. It is disposed before each new
     * lookup and in onDestroy, so a stale result cannot replace a newer list.
     */
    private var participantsObserver: Disposable? = null

    @Inject
    lateinit var chatFeaturesHelper: ChatFeaturesHelper

    /**
     * Injection runs only when a component is given, and the injected flag records that it
     * happened.
     */
    init {
        logger.debug("[ChannelPropertiesPresenter]")
        if (component != null) {
            component.injectChannelPropertiesPresenter(this)
            injected = true
        }
    }

    /**
     * The jid is checked locally first. An invalid jid shows the same channel_update_failed error
     * without calling the interactor, while a valid one is removed and only a failure reaches the
     * view.
     */
    fun onDeleteParticipantBtnClick(participantJid: String) {
        if (JidUtils.isValidJid(participantJid)) {
            manageChatInteractor
                .removeParticipants(chatJid, arrayOf(participantJid))
                .toV1Single()
                .doOnSuccess {}
                .subscribeSingleWithLifecycle(
                    { },
                    { },
                    { error ->
                        logger.error(error, null)
                        viewState.showError(R.string.channel_update_failed)
                    },
                )
        } else {
            viewState.showError(R.string.channel_update_failed)
        }
    }

    /**
     * Loads the editable chat, keeps only its chat part and opens the invite dialog on the main
     * thread with its jid, name and description. Failures are only logged, and the disposable is
     * tracked through addDisposable.
     */
    fun onEditClick() {
        manageChatInteractor.getChatForEdit(chatJid)
            .map { chatWithContact -> chatWithContact.chat }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { }
            .subscribe(
                { chat -> transitions.openInviteDialog(chat.jid, chat.name, chat.description) },
                { error -> logger.error(error, null) }
            )
            .let { addDisposable(it) }
    }

    /**
     * Observes on the RxJava 1 main-thread scheduler because the chain was converted to a V1
     * Completable. The imported AndroidSchedulers belongs to RxJava 2.
     */
    fun onLeaveChannelActionConfirmed() {
        manageChatInteractor.leaveChannel(chatJid)
            .toV1Completable()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .doOnCompleted {
                // doOnCompleted runs before the subscriber's empty completion handler, so a
                // successful leave closes the screen.
                transitions.close()
            }
            .subscribe(
                { },
                {
                    // A failed leave reuses the open-failure path: it shows the
                    // open_channel_failed toast and closes the screen.
                    handleOpenChannelFailed()
                }
            )
            .let { leaveChannelSubscription ->
                addSubscription(leaveChannelSubscription)
            }
    }

    /**
     * Runs getCallAvailability on the IO scheduler and delivers on the main thread. The
     * subscription is tracked through addDisposable.
     */
    fun onPhoneClicked() {
        manageChatInteractor.getCallAvailability(chatJid)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .let { addDisposable(it) }
    }

    /**
     * Unlike removal, a failed undo is only logged and shows nothing to the user.
     */
    fun onUndoDeletionParticipantBtnClick() {
        manageChatInteractor
            .undoParticipantRemoval(chatJid)
            .toV1Single()
            .doOnSuccess { }
            .subscribeSingleWithLifecycle(
                { },
                { },
                { error -> logger.error(error, null) },
            )
    }

    /**
     * Does not touch the view. The switch shown comes from observeMuteState, subscribed in
     * onFirstViewAttach.
     */
    fun setMuted(isMuted: Boolean) {
        manageChatInteractor
            .setChatMuted(chatJid, isMuted)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                { error -> logger.error(error, null) }
            )
            .let { addDisposable(it) }
    }

    /**
     * Any emission of the chat name closes the screen. The name itself is ignored.
     */
    private fun subscribeForUserRemovedEvent() {
        userRemovedSubscription = manageChatInteractor
            .observeChatName(chatJid)
            .asV1Observable(Emitter.BackpressureMode.BUFFER)
            .subscribeWithLifecycle(
                onError = {
                    logger.error(it, null)
                },
                onResult = {
                    transitions.close()
                }
            )
    }

    override fun attachView(view: IChatPropertiesView) {
        super.attachView(view)
        logger.debug("[ChannelPropertiesPresenter.attachView]")
        // Each emission is validated before rendering. A PUBLIC chat without the current user
        // becomes read-only, while a non-public chat without the current user throws and is routed
        // to onError.
        manageChatInteractor.observeChatWithContacts(chatJid)
            .asV1Observable(Emitter.BackpressureMode.BUFFER)
            .doOnNext { chatWithContact ->
                val participantJids = chatWithContact.participants.mapNotNull { it.extractJid() }
                val chat = chatWithContact.chat
                isReadOnly = chat.mode == ChatMode.PUBLIC && !participantJids.contains(manageChatInteractor.getCurrentUserJid())
                if (!participantJids.contains(manageChatInteractor.getCurrentUserJid()) && chat.mode != ChatMode.PUBLIC) {
                    throw ChatOperationException("Unable to open chat")
                }
            }
            .subscribeWithLifecycle(
                onError = { error ->
                    logger.error(error, null)
                    if (error is NotParticipantException) {
                        viewState.showToast(R.string.current_user_was_removed_from_channel)
                        transitions.close()
                    } else {
                        handleOpenChannelFailed()
                    }
                },
                onResult = {
                    handleChatLoaded(it)
                }
            )

        // Ending the previous subscription stops repeated attaches from stacking duplicate info
        // streams.
        infoUpdateSubscription.unsubscribeSafely()
        // Info updates skip the membership check above, so they render with the isReadOnly value
        // from the last chat-with-contacts emission.
        infoUpdateSubscription = manageChatInteractor
            .observeChannelInfoUpdates(chatJid)
            .asV1Observable(Emitter.BackpressureMode.BUFFER)
            .subscribeWithLifecycle(
                onResult = { chat ->
                    handleChatLoaded(chat)
                }
            )
        subscribeForUserRemovedEvent()
    }

    /**
     * infoUpdateSubscription keeps running after detach until the next attachView replaces it.
     */
    override fun detachView(view: IChatPropertiesView) {
        super.detachView(view)
        logger.debug("[ChannelPropertiesPresenter.detachView]")
        userRemovedSubscription.unsubscribeSafely()
        editObserver.disposeSafely()
    }

    /**
     * stopObservingChat pairs with startObservingChat in onFirstViewAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        logger.debug("[ChannelPropertiesPresenter.onDestroy]")
        manageChatInteractor.stopObservingChat(chatJid)
        participantsObserver.disposeSafely()
    }

    override fun onFirstViewAttach() {
        logger.debug("[ChannelPropertiesPresenter.onFirstViewAttach]")
        // Chat observation starts before the mute and mode streams are subscribed.
        manageChatInteractor.startObservingChat(chatJid)
        // isInfoLoaded is set before the view update, so later handleChatLoaded calls leave this
        // live mute state alone.
        manageChatInteractor.observeMuteState(chatJid)
            .subscribeWithLifecycle(
                onError = {
                    logger.error(it, null)
                },
                onResult = { isMuted ->
                    isInfoLoaded.set(true)
                    viewState.setChannelMuted(isMuted)
                }
            )

        manageChatInteractor.observeChatModeChanges(chatJid)
            .asV1Observable(Emitter.BackpressureMode.BUFFER)
            .subscribeWithLifecycle(
                onError = {
                    logger.error(it, null)
                },
                onResult = { mode ->
                    chatMode = mode
                }
            )
    }

    private fun handleOpenChannelFailed() {
        viewState.showToast(R.string.open_channel_failed)
        transitions.close()
    }

    private fun getAndMergeWithChannelInfo(
        contact: ChatWithContact,
    ): Single<ChatWithContact> {
        return manageChatInteractor
            .getChannelInfo(chatJid)
            .toV1Single()
            .flatMap {
                // This drops directory participants that channel info marks as deleted. Participants
                // missing from the affiliations are kept, because find returns null and null !=
                // true. Other contact kinds are always kept, and null info leaves the contact
                // unchanged.
                if (it != null) Single.just(contact.copy(participants = contact.participants.filter { updatedContact ->
                        when (updatedContact) {
                            is ActiveDirectoryContact -> {
                                it.participants.find { affiliation ->
                                    affiliation.jid == updatedContact.extractJid()
                                }?.isDeleted != true
                            }

                            else -> {
                                true
                            }
                        }
                    }
                )) else Single.just(contact)
            }
            .onErrorReturn {
                contact
            }
    }

    /**
     * Renders one chat snapshot. It also runs again for every info update, so every view setter
     * here must be safe to repeat.
     */
    private fun handleChatLoaded(chat: ChatWithContact) {
        val perspective = chat.chat
        val chatMode = perspective.mode
        this.chatMode = chatMode
        val isGroupChat = chatMode == ChatMode.GROUP_MMS
        var shortChatName = perspective.name

        val isCompanyNumberChat = chatMode == ChatMode.COMPANY_NUMBER
        val participants = chat.participants

        // A null or blank name is replaced by one built from the participants' display names, and
        // that name feeds both the logo and the title.
        if (shortChatName.isNullOrBlank()) {
            shortChatName = createChatNameFromParticipantNames(
                participants.map { it.displayName }
            )
        }

        // Company-number chats get the agents plural title and a drawable logo. Other chats get a
        // text logo made from the name, formatted with toDisplayText on API 34 and above and
        // toLegacyDisplayText below that.
        if(isCompanyNumberChat){
            viewState.setMemberCountTitleStringRes(R.plurals.company_sms_channel_options_agents)
            viewState.setChannelLogoDrawable()
        } else {
            viewState.setMemberCountTitleStringRes(R.plurals.participants_of_chat)
            val screenName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                shortChatName.toDisplayText()
            } else {
                shortChatName.toLegacyDisplayText()
            }
            viewState.setChannelLogoName(screenName)
        }
        viewState.setChannelName(shortChatName)
        // Only PUBLIC and SMS map to their own visibility. GROUP_MMS, COMPANY_NUMBER and every
        // other mode show as PRIVATE.
        viewState.setChannelTypeVisibility(
            when (perspective.mode) {
                ChatMode.PUBLIC -> {
                    UIChannelTypeVisibility.PUBLIC
                }
                ChatMode.SMS -> {
                    UIChannelTypeVisibility.SMS
                }
                else -> UIChannelTypeVisibility.PRIVATE
            }
        )
        viewState.setChannelDescription(perspective.description ?: "")
        // The description is cleared again for company-number and group chats, so their view
        // always ends with an empty description.
        if (isCompanyNumberChat || isGroupChat) viewState.setChannelDescription("")
        // Only company-number chats carry participants into the phone lookup. For any other mode
        // the chain yields null and the view gets an empty string.
        val agentNumberWithPhoneMask = if (isCompanyNumberChat) perspective else null

        // first agent jid that is a phone number, formatted for the current locale
        viewState.setPhoneNumber(agentNumberWithPhoneMask?.participants?.let { agentsJid ->
            agentsJid
                .map { JidUtils.getLocalPart(it) }
                .firstOrNull { agentNumber -> PhoneUtils.isPhoneNumber(agentNumber) }
                ?.let { phone ->
                    return@let PhoneNumberUtils.formatNumber(phone, Locale.getDefault().country)
                }
        } ?: "")

        // Until the mute stream has emitted, the snapshot's flag fills the switch so it is not
        // left blank.
        if (!isInfoLoaded.get()) {
            viewState.setChannelMuted(perspective.isMuted)
        }

        // The plan flag is read on every render, so a plan change shows on the next emission.
        val isAllowedByPlan = chatFeaturesHelper.isFeatureEnabled("features.chat.messaging.group")
        val observable = manageChatInteractor

        // Group MMS chats take participant jids from the chat itself and resolve contacts on the
        // IO scheduler. The count is shown at once, and the list follows when the lookup succeeds.
        if (isGroupChat) {
            participantsObserver.disposeSafely()
            val participants = perspective.participants
            viewState.updateParticipantsCount(participants.count())
            // A fresh list is made per render, so results from earlier lookups never mix into it.
            val contacts = mutableListOf<Any>()
            val chatParticipantsJids = mutableListOf<String>().apply {
                addAll(participants.toList())
            }
            observable.getContactsByJids(chatParticipantsJids)
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadedContacts ->
                        loadedContacts.mapTo(contacts) { contactMapper.toUiChannelContact(it) }
                        viewState.setParticipants(observable.getCurrentUserJid(), contacts)
                    },
                    { error -> logger.error(error, null) },
                )
                .let {
                    participantsObserver = it
                }

        } else {
            // Other modes already carry contacts, so they are mapped and shown synchronously.
            viewState.updateParticipantsCount(participants.count())
            val mappedChatContacts = participants.map {
                contactMapper.toUiChannelContact(it)
            }
            viewState.setParticipants(observable.getCurrentUserJid(), mappedChatContacts)
        }

        // Adding and removing are both allowed only for members whose plan enables group
        // messaging.
        viewState.setAddParticipantsEnabled(!isReadOnly && isAllowedByPlan)
        viewState.setRemoveParticipantsEnabled(!isReadOnly && isAllowedByPlan)

        // For example, a PRIVATE chat where the user is a member and the plan is on allows both
        // leaving and editing. A PUBLIC member can leave but not edit, and a company-number or
        // group chat allows neither.
        val shouldShowLeaveChannel = !isReadOnly && isAllowedByPlan && !isCompanyNumberChat && !isGroupChat

        viewState.setCanLeaveChannel(shouldShowLeaveChannel)
        viewState.setChannelEditable(shouldShowLeaveChannel && perspective.mode != ChatMode.PUBLIC)
    }

    /**
     * The view-facing action names delegate to the handlers above, so both entry points behave the
     * same.
     */
    fun onChannelMuteActionClick(isMuted: Boolean) = setMuted(isMuted)

    fun onRemoveParticipantClick(participantJid: String) = onDeleteParticipantBtnClick(participantJid)

    fun onUndoRemoveParticipantClick() = onUndoDeletionParticipantBtnClick()

    /**
     * Adding participants opens the channel-link screen for this chat instead of calling the
     * interactor.
     */
    fun onAddParticipantsClick() = transitions.openChannelLink(chatJid)

    /** The title and the description both open the channel's info for editing. */
    fun onTitleClick() = onEditClick()

    fun onDescriptionClick() = onEditClick()
}
