package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for DummyMeetingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DummyMeetingsPresenter_MembersInjector implements MembersInjector<DummyMeetingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider;

  private DummyMeetingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider) {
    this.meetingsInteractorProvider = meetingsInteractorProvider;
  }

  public static MembersInjector<DummyMeetingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider) {
    return new DummyMeetingsPresenter_MembersInjector(meetingsInteractorProvider);
  }

  @Override
  public void injectMembers(DummyMeetingsPresenter instance) {
    instance.meetingsInteractor = meetingsInteractorProvider.get();
  }
}
