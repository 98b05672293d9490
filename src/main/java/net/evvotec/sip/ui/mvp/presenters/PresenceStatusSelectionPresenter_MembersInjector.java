package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for PresenceStatusSelectionPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PresenceStatusSelectionPresenter_MembersInjector implements MembersInjector<PresenceStatusSelectionPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IPresenceStatusSelectionInteractor> presenceStatusSelectionInteractorProvider;

  private PresenceStatusSelectionPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.IPresenceStatusSelectionInteractor> presenceStatusSelectionInteractorProvider) {
    this.presenceStatusSelectionInteractorProvider = presenceStatusSelectionInteractorProvider;
  }

  public static MembersInjector<PresenceStatusSelectionPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.IPresenceStatusSelectionInteractor> presenceStatusSelectionInteractorProvider) {
    return new PresenceStatusSelectionPresenter_MembersInjector(presenceStatusSelectionInteractorProvider);
  }

  @Override
  public void injectMembers(PresenceStatusSelectionPresenter instance) {
    instance.presenceStatusSelectionInteractor = presenceStatusSelectionInteractorProvider.get();
  }
}
