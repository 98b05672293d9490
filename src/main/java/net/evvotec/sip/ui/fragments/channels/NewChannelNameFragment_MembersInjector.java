package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for NewChannelNameFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewChannelNameFragment_MembersInjector implements MembersInjector<NewChannelNameFragment> {
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider;

  private NewChannelNameFragment_MembersInjector(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider) {
    this.manageChatNameScreenTransitionsProvider = manageChatNameScreenTransitionsProvider;
    this.manageChatInteractorProvider = manageChatInteractorProvider;
  }

  public static MembersInjector<NewChannelNameFragment> create(Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider, Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider) {
    return new NewChannelNameFragment_MembersInjector(manageChatNameScreenTransitionsProvider, manageChatInteractorProvider);
  }

  @Override
  public void injectMembers(NewChannelNameFragment instance) {
    instance.manageChatNameScreenTransitions = manageChatNameScreenTransitionsProvider.get();
    instance.manageChatInteractor = manageChatInteractorProvider.get();
  }
}
