package net.evvotec.sip.ui.mvp.presenters.contactedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ConferenceBridgeEditPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConferenceBridgeEditPresenter_MembersInjector implements MembersInjector<ConferenceBridgeEditPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor> conferenceBridgeEditInteractorProvider;

  private ConferenceBridgeEditPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor> conferenceBridgeEditInteractorProvider) {
    this.conferenceBridgeEditInteractorProvider = conferenceBridgeEditInteractorProvider;
  }

  public static MembersInjector<ConferenceBridgeEditPresenter> create(Provider<net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor> conferenceBridgeEditInteractorProvider) {
    return new ConferenceBridgeEditPresenter_MembersInjector(conferenceBridgeEditInteractorProvider);
  }

  @Override
  public void injectMembers(ConferenceBridgeEditPresenter instance) {
    instance.conferenceBridgeEditInteractor = conferenceBridgeEditInteractorProvider.get();
  }
}
