/*
 * Drives a chat screen's title bar from the loaded chat, its participants and the connection
 * state: the icon, name, subtitle, SMS mark and options menu. After injection, every attachView
 * calls loadChat, which for a channel jid merges a chat stream and a member stream and delivers
 * them on the main thread to ChatTitleCallbacks. updateTitle and updateSubtitle read
 * chatWithContact, with getTitleText and findOtherContact deriving the name and the other
 * participant. onFirstViewAttach starts the typing-status and chat-feature streams, and menu
 * actions send interactor or repository calls whose results return on the main thread. RxJava 1
 * and RxJava 2 streams are mixed, bridged by RxExtensions, and each one is handed to
 * addSubscription or addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper;
import net.evvotec.sip.domain.analytics.ParamValueIntentSource;
import net.evvotec.sip.domain.extensions.ContactExtensions;
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper;
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor;
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor;
import net.evvotec.sip.domain.interactors.messaging.IChatTitleInteractor;
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber;
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberScope;
import net.evvotec.sip.domain.model.block.BlockedPhoneNumberType;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatMode;
import net.evvotec.sip.domain.model.messaging.ChatWithContact;
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup;
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository;
import net.evvotec.sip.ui.ManageChatActivity;
import net.evvotec.sip.ui.mvp.model.chat.UiChannelContact;
import net.evvotec.sip.ui.mvp.model.chat.UiChatKt;
import net.evvotec.sip.ui.mvp.model.chat.UiConnectionStatus;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper;
import net.evvotec.sip.ui.mvp.model.contact.mapper.ContactItemsDataMapper;
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper;
import net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper;
import net.evvotec.sip.ui.mvp.views.IChatTitleView;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sip.utils.rx.RxSchedulers;
import net.evvotec.sip.utils.ui.CallingUtils;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;
import net.evvotec.sipdata.utils.phone.PhoneUtils;

import rx.Emitter;
import rx.Subscription;
import rx.internal.operators.OnSubscribeFlatMapSingle;
import rx.internal.operators.SingleDoAfterTerminate;

@InjectViewState
public class ChatTitlePresenter extends BasePresenter<IChatTitleView> {

    /**
     * Created in the constructor with the UI presenter level and the messaging feature; only the
     * constructor and onDestroy log through it here.
     */
    public final Logger logger;

    @Inject
    public IChatInteractor chatInteractor;

    @Inject
    public IChatTitleInteractor chatTitleInteractor;

    @Inject
    public CallingUtils callingUtils;

    @Inject
    public Context context;

    @Inject
    public UiContactsDataMapper uiContactsDataMapper;

    @Inject
    public UiPresenceDataMapper uiPresenceDataMapper;

    @Inject
    public UiChannelContactMapper uiChannelContactMapper;

    @Inject
    public ContactItemsDataMapper contactItemsDataMapper;

    @Inject
    public IFeatureCheckerInteractor featureCheckerInteractor;

    @Inject
    public ChatFeaturesHelper chatFeaturesHelper;

    @Inject
    public AnalyticsParametersStorageHelper analyticsParametersStorageHelper;

    @Inject
    public IBlockedNumberRepository blockedNumberRepository;

    /** The chat contact's number, which the menu's block and unblock items act on. */
    public String contactNumber;

    /**
     * The channel stream started by loadChat, kept so a later loadChat or onDestroy can
     * unsubscribe it.
     */
    public Subscription contactSubscription;

    /**
     * The chat and participants being shown; loadChat resets it to null before subscribing, and
     * getChat, getTitleText, findOtherContact and updateChatInfo each treat null as no chat.
     */
    public ChatWithContact chatWithContact;

    /**
     * Set only when a component is given; loadChat acts on it only when it is a channel jid, and
     * the menu actions pass it to the interactor.
     */
    public String chatJid;

    public boolean pendingLoad = false;
    /**
     * The typing-status observer from onFirstViewAttach, disposed there before a new one is made
     * so two never feed the view together.
     */
    public LambdaObserver stateObserver;
    /**
     * The presence stream from updateSubtitle; each updateSubtitle call unsubscribes it first, so
     * at most one presence stream writes the subtitle.
     */
    public Subscription membersSubscription;
    /**
     * When set with an empty phone, updateTitle passes isGuest as true to the group icon lookup.
     */
    public CompanySmsGroup smsGroup = null;
    public Subscription sendSubscription = null;

    /**
     * Selects the updateSubtitle branch; starting at DISCONNECTED, the subtitle shows the
     * disconnected label until this changes.
     */
    public UiConnectionStatus connectionStatus = UiConnectionStatus.DISCONNECTED;

    /**
     * With a null component nothing is injected, chatJid stays null and injected stays false.
     * attachView then never calls loadChat.
     */
    public ChatTitlePresenter(UserComponent component, String jid) {
        logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.UI.Presenter.INSTANCE, AppFeature.User.Messaging.INSTANCE);
        logger.debug("[ChatTitlePresenter()]", null);
        if (component != null) {
            component.injectChatTitlePresenter(this);
            chatJid = jid;
            injected = true;
        }
    }

    /**
     * Delivers a chat operation's result on the main thread: the action with code 0 runs on
     * subscribe, the one with code 1 after success or error, and callbacks 3 and 4 then take the
     * value or the error.
     */
    public final void trackSingle(rx.Single single) {
        ChatTitleUpdateAction onDoOnTerminate = new ChatTitleUpdateAction(this, 1);
        rx.Single observed = single
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new ChatTitleUpdateAction(this, 0));
        SingleDoAfterTerminate terminate = new SingleDoAfterTerminate<>(observed, onDoOnTerminate);
        addSubscription(rx.Single.create(terminate)
                .subscribe(new ChatTitleCallbacks(this, 3).getAction(), new ChatTitleCallbacks(this, 4).getAction()));
    }

    /**
     * Null-safe shortcut that is null while no chat is loaded.
     */
    public final Chat getChat() {
        return chatWithContact == null ? null : chatWithContact.getChat();
    }

    /**
     * Synchronized so two callers cannot interleave their view updates. The subtitle is set first,
     * so for a single group chat showPhoneNumberTitle can overwrite the name and subtitle
     * afterwards. Null shows the default title with title clicks off; a group gets the group icon
     * and channel menu mode; any other chat gets the other participant's avatar or the default
     * icon, with clicks on only if that participant exists. The options menu is invalidated on
     * every path.
     */
    public final synchronized void updateTitle(ChatWithContact type) {
        boolean isGuest = smsGroup != null && TextUtils.isEmpty(smsGroup.getPhone());

        if (type != null) {
            updateSubtitle(type.getChat(), true);
        }
        if (type == null) {
            showDefaultTitle();
            getViewState().setChatTitleClickListenersEnabled(false);
        } else if (type.getChat().isGroup()) {
            getViewState().updateChatIconById(contactItemsDataMapper.getChatIconResId(true, type.getChat().isSingle(), isGuest));
            getViewState().updateChatName(getTitleText());
            getViewState().setChatTitleClickListenersEnabled(true);
            getViewState().showChatTypeMark(false);
            // A group that is also single shows its title as a phone number, replacing the name
            // set just above.
            if (type.getChat().isSingle()) {
                getViewState().setMenuChannelMode(true);
                showPhoneNumberTitle();
            } else {
                getViewState().setMenuChannelMode(true);
            }
        } else {
            // The first participant other than the current user, or null when none is found.
            final UiChannelContact user = findOtherContact();

            if (user != null && user.getAvatarUri() != null) {
                getViewState().updateChatIcon(user.getAvatarUri());
            } else {
                getViewState().updateChatIconById(contactItemsDataMapper.getChatIconResId(false, false, false));
            }

            getViewState().setChatTitleClickListenersEnabled(user != null);

            // SMS and company SMS chats show the number and the SMS mark instead of the contact
            // title.
            if (type.getChat().isSms() || type.getChat().isCompanySms()) {
                showSmsTitle();
            } else {
                getViewState().updateChatName(contactItemsDataMapper.getChannelTitle(user));
                getViewState().showChatTypeMark(false);
            }
            getViewState().setMenuChannelMode(false);
        }
        getViewState().invalidateOptionsMenu();
    }

    /**
     * Clears the subtitle, then shows the title text. When that text is a phone number it is
     * formatted for the device's default country and prefixed with TextUtil.PLUS unless the
     * formatted result already starts with it; any other text is shown as it is.
     */
    public final void showPhoneNumberTitle() {
        getViewState().updateChatSubtitleWithFlag(null, false);
        String phone = getTitleText();
        if (PhoneUtils.isPhoneNumber(getTitleText())) {
            phone = PhoneNumberUtils.formatNumber(getTitleText(), Locale.getDefault().getCountry());
            if (!phone.startsWith(TextUtil.PLUS)) {
                phone = TextUtil.PLUS + phone;
            }
        }
        getViewState().updateChatName(phone);
    }

    /**
     * Returns null for no chat or a group chat, and also when each participant's jid equals the
     * current chat id.
     */
    public final UiChannelContact findOtherContact() {
        if (chatWithContact == null || chatWithContact.getChat().isGroup()) {
            return null;
        }

        for (Contact contact : chatWithContact.getParticipants()) {
            //NB: here we searching for jid of the other participant, so exclude just us from the list is OK
            if (!chatInteractor.getCurrentChatId().equals(ContactExtensions.extractJid(contact))) {
                // Maps with the contact's own display name and an empty second string.
                return uiChannelContactMapper.toUiChannelContact(contact, contact.getDisplayName(), "");
            }
        }
        // nothing found
        return null;
    }

    /**
     * Cancels the previous presence stream first, then fills the subtitle from connectionStatus:
     * only CONNECTED shows chat details, and the other two states show a connecting or
     * disconnected label. Checks run in order, so a single chat takes the phone branch even when
     * it is also a group or SMS chat.
     */
    public final void updateSubtitle(Chat type, boolean updateTypingInfo) {
        RxExtensions.unsubscribe(membersSubscription);
        switch (connectionStatus) {
            case CONNECTED:
                if (type == null) {
                    getViewState().updateChatSubtitle(null);
                } else if (type.isSingle()) {
                    showPhoneNumberTitle();
                } else if (type.isSms() && !type.isGroup()) {
                    showSmsTitle();
                } else if (type.isGroup()) {
                    // Public and group MMS chats use their own plural resources; any other group
                    // uses the default members counter.
                    final int chatMembersCountId;
                    if (type.getMode() == ChatMode.PUBLIC) {
                        chatMembersCountId = R.plurals.public_chat_members_counter;
                    } else if (type.getMode() == ChatMode.GROUP_MMS) {
                        chatMembersCountId = R.plurals.group_mms_chat_members_counter;
                    } else {
                        chatMembersCountId = R.plurals.chat_members_counter;
                    }
                    // Only participants that pass the filter are counted. The count both picks the
                    // plural form and fills the placeholder, so with 3 valid members the quantity
                    // string for 3 is formatted with 3.
                    int count = (int) type.getParticipants().stream().filter(new ContactValidityPredicate(5)).count();
                    getViewState().updateChatSubtitle(context.getResources().getQuantityString(chatMembersCountId, count, count));
                } else {
                    // Presence is followed only when typing info was asked for and the chat has
                    // restrictions that do not include PRESENCE_NOT_ALLOWED; otherwise the
                    // subtitle is set empty.
                    if (updateTypingInfo && type.getRestrictions() != null &&
                            !type.getRestrictions().contains(Chat.Restrictions.PRESENCE_NOT_ALLOWED)) {
                        IChatTitleView view = getViewState();
                        // The RxJava 2 presence stream is bridged to RxJava 1 with DROP, so
                        // updates that arrive while the subscriber lags are discarded; the view is
                        // fetched before subscribing and used for each update.
                        Subscription subscription = RxExtensions.toV1Observable(chatTitleInteractor.observeChatPresence(type.getJid()), Emitter.BackpressureMode.DROP)
                                .map(new ChatTitleCallbacks(this, 12))
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(text -> view.updateChatSubtitle((CharSequence) text), new ChatTitleCallbacks(this, 9).getAction()::call);
                        addSubscription(subscription);
                        // Kept so the next updateSubtitle call can cancel this stream.
                        membersSubscription = subscription;
                    } else {
                        getViewState().updateChatSubtitle(TextUtil.EMPTY);
                    }
                }
                break;
            case CONNECTING:
                getViewState().updateChatSubtitle(context.getString(R.string.connect_state_connecting));
                break;
            case DISCONNECTED:
                getViewState().updateChatSubtitle(context.getString(R.string.connect_state_disconnected));
                break;
        }
    }

    /**
     * The phone comes from this presenter's chatJid (a company SMS chat's from its name, the number
     * it texts), not from the contact. With a display name,
     * the name becomes the title and the phone the subtitle. Otherwise the phone is the title and
     * the subtitle is cleared.
     */
    public final void showSmsTitle() {
        final String phoneNumber = PhoneUtils.formatPhoneNumber(getChat() != null && getChat().isCompanySms() ? getTitleText() : JidUtils.getPhoneFromJid(this.chatJid));
        UiChannelContact user = findOtherContact();
        if (user != null && !TextUtil.isEmpty(user.getDisplayName())) {
            getViewState().updateChatName(contactItemsDataMapper.getChannelTitle(user));
            getViewState().updateChatSubtitle(phoneNumber);
        } else {
            getViewState().updateChatName(phoneNumber);
            getViewState().updateChatSubtitle(null);
        }
        // The SMS mark is set and shown whether or not a display name exists.
        getViewState().updateChatTypeMark(R.string.label_sms);
        getViewState().showChatTypeMark(true);
    }

    /**
     * Shown before any chat is known: the default chat icon and the generic chat label with no
     * type mark, the same label getTitleText falls back to.
     */
    public final void showDefaultTitle() {
        getViewState().updateChatIconById(contactItemsDataMapper.getChatIconResId(false, false, false));
        getViewState().updateChatName(context.getString(R.string.label_chat));
        getViewState().showChatTypeMark(false);
    }

    /**
     * Pin and search are always shown and group items hidden. With SMS messaging off, mute and all
     * contact items are hidden; with it on, the first contact flag is true, the fifth is the
     * opposite of callable, and the fourth says whether chatJid is a channel jid.
     */
    public final void updateMenuForSms(final String chatJid, boolean callable) {
        boolean isSmsFeatureEnabled = chatFeaturesHelper.isSmsMessagingEnabled();
        getViewState().showPinMenuItem(true);
        getViewState().showMuteMenuItem(isSmsFeatureEnabled);
        if (isSmsFeatureEnabled) {
            getViewState().showContactMenuItems(true, callable, false, JidUtils.isChannelJid(chatJid), !callable);
        } else {
            getViewState().showContactMenuItems(false, false, false, false, false);
        }
        getViewState().showGroupChatMenuItems(false, false);
        getViewState().showSearchMenuItem(true);
    }

    /**
     * Same layout as updateMenuForSms but gated on the single-chat feature key; when that feature
     * is on, the three flags go to showContactMenuItems and the last two flags are false.
     */
    public final void updateMenuForSingleChat(boolean showVideoCall, boolean showCall, boolean showSms) {
        boolean isSingleChatFeatureEnabled = chatFeaturesHelper.isFeatureEnabled("features.chat.messaging.single");
        getViewState().showPinMenuItem(true);
        getViewState().showMuteMenuItem(isSingleChatFeatureEnabled);
        if (isSingleChatFeatureEnabled) {
            getViewState().showContactMenuItems(showCall, showVideoCall, showSms, false, false);
        } else {
            getViewState().showContactMenuItems(false, false, false, false, false);
        }
        getViewState().showGroupChatMenuItems(false, false);
        getViewState().showSearchMenuItem(true);
    }

    /**
     * Puts the view back into its search layout with the join button and chat menu items hidden,
     * and asks the interactor to refresh the chat list.
     */
    public final void resetViewState() {
        getViewState().showJoinChannelButton(false);
        getViewState().hideChatMenuItems();
        getViewState().showSearchLayout();
        IChatTitleView view = getViewState();
        chatInteractor.refreshChats();
        view.addSearchStringLengthFilter(255);
    }

    /**
     * Runs on every attach, not only the first; loadChat cancels any earlier channel stream, so a
     * reattached view does not receive duplicate updates. Without injection the interactors are
     * absent, so loading is skipped.
     */
    @Override
    public final void attachView(IChatTitleView view) {
        super.attachView(view);
        if (injected) {
            loadChat();
        }
    }

    /**
     * Runs on the first attach: the default title stays until data arrives, then the typing-status
     * and chat-feature streams start. distinctUntilChanged passes a mapped status only when it
     * differs from the previous one, so repeated identical statuses never reach the view. The
     * observer is both added to the disposables and kept in stateObserver so a later call can
     * dispose it first.
     */
    @Override
    public final void onFirstViewAttach() {
        showDefaultTitle();
        RxExtensions.dispose(stateObserver);
        Observable statuses = new ObservableMap<>(chatInteractor.observeTypingStatus(), new ChatMappingFunction(this, 3)).distinctUntilChanged();
        Observable observed = statuses.observeOn(AndroidSchedulers.mainThread());
        // Completion and subscription hooks are no-ops; only values and errors reach the
        // callbacks.
        LambdaObserver observer = new LambdaObserver<>(
                new ChatTitleCallbacks(this, 2),
                new ChatTitleCallbacks(this, 3),
                Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observed.subscribe(observer);
        addDisposable(observer);
        stateObserver = observer;
        addSubscription(featureCheckerInteractor.getChatFeature()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ChatTitleCallbacks(this, 5).getAction()::call, new ChatTitleCallbacks(this, 6).getAction()::call));
    }

    /**
     * After the base onDestroy, the calling helper's disposables are cleared, its subscriptions
     * disposed, and the channel stream unsubscribed.
     */
    @Override
    public final void onDestroy() {
        logger.debug("[ChatTitlePresenter.onDestroy]", null);
        super.onDestroy();
        callingUtils.getDisposables().clear();
        callingUtils.getSubscriptions().dispose();

        RxExtensions.unsubscribe(contactSubscription);
    }

    /**
     * Acts only for a channel jid; any other jid leaves the current stream and chatWithContact as
     * they are. The old stream is cancelled and chatWithContact cleared before the new one starts,
     * so updates from an earlier load stop. Each chat emission becomes a Single through the
     * callback with code 0, run with no concurrency limit and without delaying errors, then merged
     * with the member stream; work is subscribed on the IO scheduler and delivered on the main
     * thread.
     */
    public final void loadChat() {
        final String jid = chatJid;

        if (JidUtils.isChannelJid(jid)) {
            RxExtensions.unsubscribe(contactSubscription);
            chatWithContact = null;
            // BUFFER keeps every chat update instead of dropping any when the consumer lags.
            rx.Observable chats = RxExtensions.toV1Observable(chatInteractor.observeUnreadCount(jid), Emitter.BackpressureMode.BUFFER);
            Subscription subscription = rx.Observable.merge(
                            rx.Observable.create(new OnSubscribeFlatMapSingle(chats, (rx.functions.Func1) new ChatTitleCallbacks(this, 0), false, Integer.MAX_VALUE)),
                            RxExtensions.toV1Observable(chatInteractor.observeMembers(jid), Emitter.BackpressureMode.BUFFER))
                    .subscribeOn(RxSchedulers.ioScheduler())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ChatTitleCallbacks(this, 1).getAction(), new ChatTitleCallbacks(this, 2).getAction());

            addSubscription(subscription);
            contactSubscription = subscription;
        }
    }

    /**
     * Group chats get pin, mute, search and contact items hidden, with only the second group flag
     * on. Other chats load their members by chatJid, map them with the contact mapper and pass
     * them, with the chat captured on entry, to the task callbacks on the main thread. Mute and
     * pin items follow the chat in both cases; with no chat all chat menu items are hidden.
     */
    public final void updateChatInfo() {
        ChatWithContact type = this.chatWithContact;
        if (type != null) {
            Chat chat = type.getChat();
            if (chat.isGroup()) {
                getViewState().showPinMenuItem(false);
                getViewState().showMuteMenuItem(false);
                getViewState().showSearchMenuItem(false);
                getViewState().showContactMenuItems(false, false, false, false, false);
                getViewState().showGroupChatMenuItems(false, true);
            } else {
                Single single = chatInteractor.getChatMembers(chatJid);
                SingleMap mapped = new SingleMap<>(single, new ContactDataMapperFunction(this.uiContactsDataMapper, 0));
                Single observed = new SingleObserveOn<>(mapped, AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                        new PresenterTask(this, type, 0),
                        new PresenterTask(this, type, 1));
                observed.subscribe(observer);
                addDisposable(observer);
            }
            getViewState().updateMuteChatMenuItem(chat.isMuted());
            getViewState().updatePinChatMenuItem(chat.isPinned());
        } else {
            getViewState().hideChatMenuItems();
        }
    }

    /**
     * Does nothing without a chat. The analytics intent source is set to CHAT before either screen
     * opens. Groups open the manage screen at once; other chats first fetch members and pass them
     * to the contact card consumer, with lookup errors going to the error consumer. The context
     * argument, not the injected field, starts the activity.
     */
    public final void openManageChat(Context context) {
        Chat chat = getChat();
        if (chat == null) {
            return;
        }

        analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.CHAT);
        if (chat.isGroup()) {
            context.startActivity(ManageChatActivity.createChatIntent(context, chat));
        } else {
            Single single = chatInteractor.getChatMembers(chat.getJid());
            Single observeOn = new SingleObserveOn<>(single, AndroidSchedulers.mainThread());
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new ContactCardConsumer(context, 0),
                new ContactLookupErrorConsumer(this, chat, 0)
            );
            observeOn.subscribe(observer);
            addDisposable(observer);
        }
    }

    /** Mute or Unmute in the chat's menu: the chat's mute changes (on the server, then here). */
    public final void setMuted(boolean mute) {
        // The result goes through trackSingle, so its start and end actions and callbacks run on
        // the main thread.
        trackSingle(RxExtensions.toV1Single(mute ? chatInteractor.setChatMuted(chatJid) : chatInteractor.hideChat(chatJid)));
    }

    /** Pin or Unpin in the chat's menu. */
    public final void setPinned(boolean pin) {
        // Handled like setMuted, through trackSingle.
        trackSingle(RxExtensions.toV1Single(pin ? chatInteractor.unhideChat(chatJid) : chatInteractor.unpinChat(chatJid)));
    }

    /** Block or Unblock in the chat's menu: the contact's number is blocked for the user, or no longer. */
    public final void setNumberBlocked(boolean block) {
        // Without a number nothing is sent and no error is shown.
        if (contactNumber == null) {
            return;
        }
        // The number is blocked or unblocked in full at user scope.
        BlockedPhoneNumber number = new BlockedPhoneNumber(contactNumber, BlockedPhoneNumberType.FULL, BlockedPhoneNumberScope.USER);
        // The repository call runs on the IO scheduler; success does nothing more, and any error
        // shows the generic error text.
        addDisposable((block ? blockedNumberRepository.blockPhoneNumber(number) : blockedNumberRepository.unblockPhoneNumber(number))
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.EMPTY_ACTION, error -> getViewState().showChatOperationError(R.string.dialog_unknown_error_text)));
    }

    /** Clear in a group's menu: the group's history is cleared. */
    public final void clearChat() {
        // The chat screen closes only after the call completes; an error goes to the callback with
        // code 4 and closeChat is not called.
        addSubscription(RxExtensions.toV1Completable(chatInteractor.archiveChat(chatJid))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getViewState().closeChat(), new ChatTitleCallbacks(this, 4).getAction()));
    }

    /**
     * The chat's deletion, once confirmed (Remove, Leave): a group is left, a chat with a contact
     * is deleted; the chat screen closes.
     */
    public final void deleteChat() {
        // Completion and errors are handled as in clearChat.
        addSubscription(RxExtensions.toV1Completable(chatInteractor.unarchiveChat(chatJid))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> getViewState().closeChat(), new ChatTitleCallbacks(this, 4).getAction()));
    }

    /**
     * Falls back to the generic chat label without a chat. A non-empty chat name wins; otherwise
     * the title is built from the names of participants that pass the validity filter, so a
     * nameless chat with two valid participants gets a title made from those two names.
     */
    public final String getTitleText() {
        if (chatWithContact == null) {
            return context.getString(R.string.label_chat);
        }
        final String chatTitle = chatWithContact.getChat().getName();

        return TextUtil.isEmpty(chatTitle)
                ? UiChatKt.createChatNameFromParticipantNames((List<String>) chatWithContact.getParticipants().stream()
            .filter(new ContactValidityPredicate(4))
            .map(new ContactMapper())
            .collect(Collectors.toList()))
                : chatTitle;
    }
}
