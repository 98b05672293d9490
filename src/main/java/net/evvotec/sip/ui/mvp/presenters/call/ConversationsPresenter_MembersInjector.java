package net.evvotec.sip.ui.mvp.presenters.call;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ConversationsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConversationsPresenter_MembersInjector implements MembersInjector<ConversationsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.call.ICallsInteractor> callInteractorProvider;

  private ConversationsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.call.ICallsInteractor> callInteractorProvider) {
    this.callInteractorProvider = callInteractorProvider;
  }

  public static MembersInjector<ConversationsPresenter> create(Provider<net.evvotec.sip.domain.interactors.call.ICallsInteractor> callInteractorProvider) {
    return new ConversationsPresenter_MembersInjector(callInteractorProvider);
  }

  @Override
  public void injectMembers(ConversationsPresenter instance) {
    instance.callInteractor = callInteractorProvider.get();
  }
}
