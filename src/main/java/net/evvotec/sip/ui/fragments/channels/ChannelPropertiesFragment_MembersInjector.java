package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChannelPropertiesFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChannelPropertiesFragment_MembersInjector implements MembersInjector<ChannelPropertiesFragment> {
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions> channelPropertiesScreenTransitionsProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider;

  private ChannelPropertiesFragment_MembersInjector(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions> channelPropertiesScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    this.channelPropertiesScreenTransitionsProvider = channelPropertiesScreenTransitionsProvider;
    this.manageChatInteractorProvider = manageChatInteractorProvider;
    this.uiChannelContactMapperProvider = uiChannelContactMapperProvider;
  }

  public static MembersInjector<ChannelPropertiesFragment> create(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ChannelPropertiesScreenTransitions> channelPropertiesScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    return new ChannelPropertiesFragment_MembersInjector(channelPropertiesScreenTransitionsProvider, manageChatInteractorProvider, uiChannelContactMapperProvider);
  }

  @Override
  public void injectMembers(ChannelPropertiesFragment instance) {
    instance.channelPropertiesScreenTransitions = channelPropertiesScreenTransitionsProvider.get();
    instance.manageChatInteractor = manageChatInteractorProvider.get();
    instance.uiChannelContactMapper = uiChannelContactMapperProvider.get();
  }
}
