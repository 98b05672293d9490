package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ProfilePresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions> transitionsProvider;

  private ProfilePresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions> transitionsProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.transitionsProvider = transitionsProvider;
  }

  public static MembersInjector<ProfilePresenter> create(Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions> transitionsProvider) {
    return new ProfilePresenter_MembersInjector(profileInteractorProvider, transitionsProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    instance.profileInteractor = profileInteractorProvider.get();
    instance.transitions = transitionsProvider.get();
  }
}
