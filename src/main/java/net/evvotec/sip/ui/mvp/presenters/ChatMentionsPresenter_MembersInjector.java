package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChatMentionsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatMentionsPresenter_MembersInjector implements MembersInjector<ChatMentionsPresenter> {
  private final Provider<android.content.Context> contextProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> featuresHelperProvider;

  private ChatMentionsPresenter_MembersInjector(Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> featuresHelperProvider) {
    this.contextProvider = contextProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.contactsMapperProvider = contactsMapperProvider;
    this.featuresHelperProvider = featuresHelperProvider;
  }

  public static MembersInjector<ChatMentionsPresenter> create(Provider<android.content.Context> contextProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IChatInteractor> chatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper> contactsMapperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> featuresHelperProvider) {
    return new ChatMentionsPresenter_MembersInjector(contextProvider, chatInteractorProvider, contactsMapperProvider, featuresHelperProvider);
  }

  @Override
  public void injectMembers(ChatMentionsPresenter instance) {
    instance.context = contextProvider.get();
    instance.chatInteractor = chatInteractorProvider.get();
    instance.contactsMapper = contactsMapperProvider.get();
    instance.featuresHelper = featuresHelperProvider.get();
  }
}
