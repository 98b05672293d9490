package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for MeetingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MeetingsPresenter_MembersInjector implements MembersInjector<MeetingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider;

  private MeetingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider) {
    this.meetingsInteractorProvider = meetingsInteractorProvider;
  }

  public static MembersInjector<MeetingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.main.IMeetingsInteractor> meetingsInteractorProvider) {
    return new MeetingsPresenter_MembersInjector(meetingsInteractorProvider);
  }

  @Override
  public void injectMembers(MeetingsPresenter instance) {
    instance.meetingsInteractor = meetingsInteractorProvider.get();
  }
}
