package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for NewMessageFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewMessageFragment_MembersInjector implements MembersInjector<NewMessageFragment> {
  private final Provider<net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter> manageChannelSmartRouterProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider;

  private NewMessageFragment_MembersInjector(Provider<net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter> manageChannelSmartRouterProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    this.manageChannelSmartRouterProvider = manageChannelSmartRouterProvider;
    this.manageChatInteractorProvider = manageChatInteractorProvider;
    this.uiChannelContactMapperProvider = uiChannelContactMapperProvider;
  }

  public static MembersInjector<NewMessageFragment> create(Provider<net.evvotec.sip.ui.navigation.managechat.ManageChannelSmartRouter> manageChannelSmartRouterProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    return new NewMessageFragment_MembersInjector(manageChannelSmartRouterProvider, manageChatInteractorProvider, uiChannelContactMapperProvider);
  }

  @Override
  public void injectMembers(NewMessageFragment instance) {
    instance.manageChannelSmartRouter = manageChannelSmartRouterProvider.get();
    instance.manageChatInteractor = manageChatInteractorProvider.get();
    instance.uiChannelContactMapper = uiChannelContactMapperProvider.get();
  }
}
