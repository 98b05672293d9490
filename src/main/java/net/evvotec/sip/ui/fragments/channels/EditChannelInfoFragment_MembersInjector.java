package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for EditChannelInfoFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class EditChannelInfoFragment_MembersInjector implements MembersInjector<EditChannelInfoFragment> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider;

  private EditChannelInfoFragment_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider) {
    this.manageChatInteractorProvider = manageChatInteractorProvider;
    this.manageChatNameScreenTransitionsProvider = manageChatNameScreenTransitionsProvider;
  }

  public static MembersInjector<EditChannelInfoFragment> create(Provider<net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor> manageChatInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions> manageChatNameScreenTransitionsProvider) {
    return new EditChannelInfoFragment_MembersInjector(manageChatInteractorProvider, manageChatNameScreenTransitionsProvider);
  }

  @Override
  public void injectMembers(EditChannelInfoFragment instance) {
    instance.manageChatInteractor = manageChatInteractorProvider.get();
    instance.manageChatNameScreenTransitions = manageChatNameScreenTransitionsProvider.get();
  }
}
