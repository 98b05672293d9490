package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for NewChannelParticipantsFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewChannelParticipantsFragment_MembersInjector implements MembersInjector<NewChannelParticipantsFragment> {
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions> manageChatParticipantsScreenTransitionsProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider;

  private NewChannelParticipantsFragment_MembersInjector(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions> manageChatParticipantsScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    this.manageChatParticipantsScreenTransitionsProvider = manageChatParticipantsScreenTransitionsProvider;
    this.manageChatInteractorProvider = manageChatInteractorProvider;
    this.uiChannelContactMapperProvider = uiChannelContactMapperProvider;
  }

  public static MembersInjector<NewChannelParticipantsFragment> create(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatParticipantsScreenTransitions> manageChatParticipantsScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.UiChannelContactMapper> uiChannelContactMapperProvider) {
    return new NewChannelParticipantsFragment_MembersInjector(manageChatParticipantsScreenTransitionsProvider, manageChatInteractorProvider, uiChannelContactMapperProvider);
  }

  @Override
  public void injectMembers(NewChannelParticipantsFragment instance) {
    instance.manageChatParticipantsScreenTransitions = manageChatParticipantsScreenTransitionsProvider.get();
    instance.manageChatInteractor = manageChatInteractorProvider.get();
    instance.uiChannelContactMapper = uiChannelContactMapperProvider.get();
  }
}
