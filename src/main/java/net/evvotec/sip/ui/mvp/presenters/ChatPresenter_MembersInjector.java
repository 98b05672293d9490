package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChatPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper> attachmentsMapperProvider;
  private final Provider<android.content.Context> contextProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache> interactingChatsCacheProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper> chatItemsMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper> subjectUpdateMapperProvider;
  private final Provider<net.evvotec.sip.domain.analytics.ChatAnalyticsHelper> analyticsHelperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider;
  private final Provider<net.evvotec.sip.ui.navigation.chats.ChatSmartRouter> routerProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper> mentionMapperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> companySmsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper> statusMapperProvider;

  private ChatPresenter_MembersInjector(Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper> attachmentsMapperProvider, Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache> interactingChatsCacheProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper> chatItemsMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper> subjectUpdateMapperProvider, Provider<net.evvotec.sip.domain.analytics.ChatAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider, Provider<net.evvotec.sip.ui.navigation.chats.ChatSmartRouter> routerProvider, Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper> mentionMapperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> companySmsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper> statusMapperProvider) {
    this.attachmentsMapperProvider = attachmentsMapperProvider;
    this.contextProvider = contextProvider;
    this.interactingChatsCacheProvider = interactingChatsCacheProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.featureCheckerInteractorProvider = featureCheckerInteractorProvider;
    this.chatFeaturesHelperProvider = chatFeaturesHelperProvider;
    this.chatItemsMapperProvider = chatItemsMapperProvider;
    this.contactsMapperProvider = contactsMapperProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.subjectUpdateMapperProvider = subjectUpdateMapperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.filePreviewInteractorProvider = filePreviewInteractorProvider;
    this.routerProvider = routerProvider;
    this.reactionsInteractorProvider = reactionsInteractorProvider;
    this.mentionMapperProvider = mentionMapperProvider;
    this.companySmsInteractorProvider = companySmsInteractorProvider;
    this.statusMapperProvider = statusMapperProvider;
  }

  public static MembersInjector<ChatPresenter> create(Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper> attachmentsMapperProvider, Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache> interactingChatsCacheProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper> chatItemsMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper> subjectUpdateMapperProvider, Provider<net.evvotec.sip.domain.analytics.ChatAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor> filePreviewInteractorProvider, Provider<net.evvotec.sip.ui.navigation.chats.ChatSmartRouter> routerProvider, Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper> mentionMapperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> companySmsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper> statusMapperProvider) {
    return new ChatPresenter_MembersInjector(attachmentsMapperProvider, contextProvider, interactingChatsCacheProvider, chatInteractorProvider, featureCheckerInteractorProvider, chatFeaturesHelperProvider, chatItemsMapperProvider, contactsMapperProvider, contactsDataMapperProvider, subjectUpdateMapperProvider, analyticsHelperProvider, filePreviewInteractorProvider, routerProvider, reactionsInteractorProvider, mentionMapperProvider, companySmsInteractorProvider, statusMapperProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    instance.attachmentsMapper = attachmentsMapperProvider.get();
    instance.context = contextProvider.get();
    instance.interactingChatsCache = interactingChatsCacheProvider.get();
    instance.chatInteractor = chatInteractorProvider.get();
    instance.featureCheckerInteractor = featureCheckerInteractorProvider.get();
    instance.chatFeaturesHelper = chatFeaturesHelperProvider.get();
    instance.chatItemsMapper = chatItemsMapperProvider.get();
    instance.contactsMapper = contactsMapperProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.subjectUpdateMapper = subjectUpdateMapperProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.filePreviewInteractor = filePreviewInteractorProvider.get();
    instance.router = routerProvider.get();
    instance.reactionsInteractor = reactionsInteractorProvider.get();
    instance.mentionMapper = mentionMapperProvider.get();
    instance.companySmsInteractor = companySmsInteractorProvider.get();
    instance.statusMapper = statusMapperProvider.get();
  }
}
