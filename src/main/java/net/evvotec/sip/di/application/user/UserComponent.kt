/*
 * Declares the Dagger subcomponent that holds the object graph of one logged-in user.
 * UserSessionManager builds it through Builder.build() and then reads interactors and the Glide
 * initializer off it to start the user's session work. Bindings marked @UserScope live as long as
 * one built instance, so each new build gives a fresh set of them. Besides plain accessors, the
 * interface offers factory methods that open child components on top of this graph, and
 * member-injection methods that fill the @Inject members of objects created outside Dagger.
 */
package net.evvotec.sip.di.application.user

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.interactors.messaging.IMessagingDispatcherInteractor
import java.util.concurrent.Executor
import dagger.Subcomponent
import net.evvotec.sip.authentication.domain.interactors.refreshtoken.IRefreshTokensInteractor
import net.evvotec.sip.di.application.user.calls.CallsComponent
import net.evvotec.sip.di.application.user.calls.CallsModule
import net.evvotec.sip.di.application.user.cas.CasComponent
import net.evvotec.sip.di.application.user.cas.CasModule
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.di.application.user.contact.ContactComponent
import net.evvotec.sip.di.application.user.contact.ContactModule
import net.evvotec.sip.di.application.user.fcm.FcmComponent
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailModule
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.main.MainModule
import net.evvotec.sip.di.application.user.managechat.ManageChatComponent
import net.evvotec.sip.di.application.user.meeting.MeetingComponent
import net.evvotec.sip.di.application.user.notifier.NotifierServiceComponent
import net.evvotec.sip.di.application.user.notifier.NotifierServiceModule
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceModule
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceModule
import net.evvotec.sip.di.application.user.notifications.NotificationsComponent
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.di.application.user.profile.ProfileModule
import net.evvotec.sip.domain.interactors.base.IBaseActivityInteractor
import net.evvotec.sip.domain.interactors.call.ISoftphoneController
import net.evvotec.sip.domain.interactors.chatshistory.IRecentRequestsManager
import net.evvotec.sip.domain.interactors.contactsearch.ICountryCodeChangeInteractor
import net.evvotec.sip.domain.interactors.features.IFeatureTogglesInteractor
import net.evvotec.sip.domain.interactors.main.ICacheCleaner
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcher
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.sip.ISipManager
import net.evvotec.sip.sip.SipManager
import net.evvotec.sip.sip.callhandlers.DnDCallInterceptor
import net.evvotec.sip.sync.SyncAdapter
import net.evvotec.sip.sync.mobile_contacts.MobileContactsSyncAdapter
import net.evvotec.sip.ui.BaseCallActivity
import net.evvotec.sip.ui.ConversationsActivity
import net.evvotec.sip.ui.PendoDeepLinkActivity
import net.evvotec.sip.ui.RouterActivity
import net.evvotec.sip.ui.adapters.chat.ChatUploadsAdapter
import net.evvotec.sip.ui.adapters.chat.viewholders.BaseChatItemViewHolder
import net.evvotec.sip.ui.adapters.chat.viewholders.ChatAttachmentPreviewViewHolder
import net.evvotec.sip.ui.adapters.chat.viewholders.ChatAttachmentViewHolder
import net.evvotec.sip.ui.adapters.chat.viewholders.OutgoingAttachmentPreviewViewHolder
import net.evvotec.sip.ui.adapters.chat.viewholders.OutgoingAttachmentViewHolder
import net.evvotec.sip.ui.dialogs.ActiveCallStatisticsDialog
import net.evvotec.sip.ui.dialogs.CallStatisticsDialog
import net.evvotec.sip.ui.dialogs.MessageClickOptionDialog
import net.evvotec.sip.ui.fragments.IncomingCallFragment
import net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment
import net.evvotec.sip.ui.fragments.chats.ChatFragment
import net.evvotec.sip.ui.fragments.contactsearch.ContactsSearchFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.mvp.presenters.CallThroughPresenter
import net.evvotec.sip.ui.mvp.presenters.ChannelPropertiesPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatTitlePresenter
import net.evvotec.sip.ui.mvp.presenters.DialPadPresenter
import net.evvotec.sip.ui.mvp.presenters.EditStatusMessagePresenter
import net.evvotec.sip.ui.mvp.presenters.IncomingCallFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.IpsConnectionPresenter
import net.evvotec.sip.ui.mvp.presenters.PresenceListPresenter
import net.evvotec.sip.ui.mvp.presenters.PresencePresenter
import net.evvotec.sip.ui.mvp.presenters.PresenceStatusSelectionPresenter
import net.evvotec.sip.ui.mvp.presenters.channels.search.SearchOverChannelsPresenter
import net.evvotec.sip.ui.mvp.presenters.contactsearch.ContactsSearchFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.contactsearch.DialPadSearchFragmentPresenter
import net.evvotec.sip.ui.service.ShortcutConfigurator
import net.evvotec.sip.utils.glide.GlideInitializer
import net.evvotec.sip.workers.delegates.AgentKeepAliveWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.CountryCodeChangeProcessingWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.FastReplyWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.GetBlockedPhoneNumbersWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.RefreshSipConfigWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.RefreshTokenWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.ResendMessagesWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.SendCallRatingWorkerFactoryDelegate
import net.evvotec.sip.workers.delegates.SubscribePushTokenWorkerFactoryDelegate

/**
 * Being a subcomponent, it is created through its parent graph, and every binding of that parent
 * is visible to it and to its own children.
 */
@Subcomponent
@UserScope
interface UserComponent {

    /**
     * The Builder has no setter methods, so build() takes nothing from the caller, and every
     * module this subcomponent installs must be one Dagger can create by itself.
     */
    @Subcomponent.Builder
    interface Builder {

        fun build(): UserComponent
    }

    /**
     * Read by UserSessionManager right after build() to copy Glide extensions into GlideExtensions
     * and append String loaders to the Glide registry.
     */
    val glideInitializer: GlideInitializer
    /**
     * Exposes the concrete MessagingDispatcher type, which is a separate binding key from the
     * IMessagingDispatcherInteractor that messagingManager() returns.
     */
    val messagingDispatcher: MessagingDispatcher
    /**
     * A subcomponent returned by a no-argument accessor needs no module from the caller, and each
     * read creates a new child instance of it.
     */
    val chatComponent: ChatComponent
    val fcmComponent: FcmComponent
    fun fcmInjector(): FcmComponent
    val notificationsComponent: NotificationsComponent
    val meetingComponent: MeetingComponent
    /**
     * Returns the builder rather than the component, so the caller can supply whatever
     * ManageChatComponent.Builder asks for before building it.
     */
    val manageChatComponentBuilder: ManageChatComponent.Builder
    /**
     * UserSessionManager calls startManageFeatureComponents() on this first, right after build().
     */
    val featureTogglesInteractor: IFeatureTogglesInteractor
    /**
     * Its startRefreshingTokens() is invoked by UserSessionManager just after the feature toggles
     * start.
     */
    val refreshTokensInteractor: IRefreshTokensInteractor
    /**
     * initialize() is called on it as the last interactor step of
     * UserSessionManager.initUserComponent, before Glide is wired.
     */
    val countryCodeChangeInteractor: ICountryCodeChangeInteractor
    val cacheCleaner: ICacheCleaner
    val baseActivityInteractor: IBaseActivityInteractor
    /**
     * Uses the same binding key as sipService(), so both resolve through the same provider.
     */
    val softphoneController: ISoftphoneController
    val appConfigRepository: IAppConfigRepository
    val recentRequestsManager: IRecentRequestsManager
    val notificationsRepository: INotificationsRepository

    // released by the logout teardown (LoginActivity)
    fun messagingManager(): IMessagingDispatcherInteractor
    fun callManager(): ISipManager
    fun contactsManager(): IContactsCacheProvider
    fun sipService(): ISoftphoneController
    /**
     * This Executor has no qualifier, so the graph can hold only this one unqualified Executor
     * binding, and a second executor would need a qualifier.
     */
    fun executor(): Executor

    // others
    fun createContactComponent(module: ContactModule): ContactComponent
    /**
     * Each create method takes the child's module instance from the caller, so that module can
     * carry values known only at call time. Each call returns a fresh child that also sees every
     * binding of this component.
     */
    fun createMainComponent(module: MainModule): MainComponent

    fun createForwardVoicemailComponent(module: ForwardVoicemailModule): ForwardVoicemailComponent
    fun createProfileComponent(module: ProfileModule): ProfileComponent
    fun createCallsComponent(module: CallsModule): CallsComponent
    fun createCasComponent(module: CasModule): CasComponent
    /**
     * Despite its name, it works like the create methods: each call returns a new
     * MessagingServiceComponent built with the given module.
     */
    fun plus(module: MessagingServiceModule): MessagingServiceComponent
    fun createMediaServiceComponent(module: MediaServiceModule): MediaServiceComponent
    fun createNotifierServiceComponent(module: NotifierServiceModule): NotifierServiceComponent

    fun releaseSession()
    fun startSession()
    fun stopSession()

    // injectors
    fun injectIncomingCallFragment(target: IncomingCallFragment)
    fun injectMessageClickOptionDialog(target: MessageClickOptionDialog)
    fun injectContactsSearchFragment(fragment: ContactsSearchFragment)
    fun injectContactsSearchFragmentPresenter(presenter: ContactsSearchFragmentPresenter)
    fun injectDialPadSearchFragment(fragment: DialPadSearchFragment)
    fun injectDialPadSearchFragmentPresenter(presenter: DialPadSearchFragmentPresenter)
    fun injectOutgoingAttachmentPreviewViewHolder(target: OutgoingAttachmentPreviewViewHolder)
    fun injectOutgoingAttachmentViewHolder(target: OutgoingAttachmentViewHolder)
    fun injectChatAttachmentPreviewViewHolder(target: ChatAttachmentPreviewViewHolder)
    fun injectChatAttachmentViewHolder(target: ChatAttachmentViewHolder)
    fun injectBaseChatItemViewHolder(target: BaseChatItemViewHolder)
    fun injectChatUploadsAdapter(target: ChatUploadsAdapter)
    fun injectChatFragment(target: ChatFragment)
    fun injectChatTitlePresenter(target: ChatTitlePresenter)
    /**
     * The worker factory delegates are injected here as well, so whatever they need is taken from
     * the graph instance that injects them.
     */
    fun injectSendCallRatingWorkerFactoryDelegate(delegate: SendCallRatingWorkerFactoryDelegate)
    fun injectRefreshTokenWorkerFactoryDelegate(delegate: RefreshTokenWorkerFactoryDelegate)
    fun injectAgentKeepAliveWorkerFactoryDelegate(delegate: AgentKeepAliveWorkerFactoryDelegate)
    fun injectFastReplyWorkerFactoryDelegate(delegate: FastReplyWorkerFactoryDelegate)
    fun injectCountryCodeChangeProcessingWorkerFactoryDelegate(delegate: CountryCodeChangeProcessingWorkerFactoryDelegate)
    fun injectGetBlockedPhoneNumbersWorkerFactoryDelegate(delegate: GetBlockedPhoneNumbersWorkerFactoryDelegate)
    fun injectRefreshSipConfigWorkerFactoryDelegate(delegate: RefreshSipConfigWorkerFactoryDelegate)
    fun injectResendMessagesWorkerFactoryDelegate(delegate: ResendMessagesWorkerFactoryDelegate)
    fun injectSubscribePushTokenWorkerFactoryDelegate(delegate: SubscribePushTokenWorkerFactoryDelegate)
    /**
     * The sync adapters can get their dependencies only through a built user component, since this
     * graph is what injects them.
     */
    fun injectSyncAdapter(syncAdapter: SyncAdapter)
    fun injectMobileContactsSyncAdapter(adapter: MobileContactsSyncAdapter)
    fun injectBaseCallActivity(activity: BaseCallActivity)
    fun injectCallThroughPresenter(presenter: CallThroughPresenter)
    fun injectPresencePresenter(presencePresenter: PresencePresenter)
    fun injectPresenceListPresenter(presenceListPresenter: PresenceListPresenter)
    fun injectEditStatusMessagePresenter(presenter: EditStatusMessagePresenter)
    fun injectPresenceStatusSelectionPresenter(presenter: PresenceStatusSelectionPresenter)
    fun injectDnDCallInterceptor(interceptor: DnDCallInterceptor)
    fun injectIncomingCallFragmentPresenter(incomingCallFragmentPresenter: IncomingCallFragmentPresenter)
    fun injectRouterActivity(activity: RouterActivity)
    fun injectConversationsActivity(activity: ConversationsActivity)
    fun injectShortcutConfigurator(configurator: ShortcutConfigurator)
    fun injectIpsConnectionPresenter(presenter: IpsConnectionPresenter)
    fun injectCallStatisticsDialog(dialog: CallStatisticsDialog)
    fun injectActiveCallStatisticsDialog(dialog: ActiveCallStatisticsDialog)
    fun injectDialPadPresenter(dialPadPresenter: DialPadPresenter)
    fun injectChannelPropertiesPresenter(channelPropertiesPresenter: ChannelPropertiesPresenter)
    fun injectSearchOverChannelsFragment(target: SearchOverChannelsFragment)
    fun injectSearchOverChannelsPresenter(presenter: SearchOverChannelsPresenter)
    fun injectPendoDeepLinkActivity(activity: PendoDeepLinkActivity)
    /**
     * Fills the injected members of a SipManager that was constructed outside Dagger.
     */
    fun injectSipManager(sipManager: SipManager)
}
