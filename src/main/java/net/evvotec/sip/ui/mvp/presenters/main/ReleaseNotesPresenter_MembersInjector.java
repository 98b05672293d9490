package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ReleaseNotesPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReleaseNotesPresenter_MembersInjector implements MembersInjector<ReleaseNotesPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor> releaseNotesInteractorProvider;

  private ReleaseNotesPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor> releaseNotesInteractorProvider) {
    this.releaseNotesInteractorProvider = releaseNotesInteractorProvider;
  }

  public static MembersInjector<ReleaseNotesPresenter> create(Provider<net.evvotec.sip.domain.interactors.releasenotes.IReleaseNotesInteractor> releaseNotesInteractorProvider) {
    return new ReleaseNotesPresenter_MembersInjector(releaseNotesInteractorProvider);
  }

  @Override
  public void injectMembers(ReleaseNotesPresenter instance) {
    instance.releaseNotesInteractor = releaseNotesInteractorProvider.get();
  }
}
