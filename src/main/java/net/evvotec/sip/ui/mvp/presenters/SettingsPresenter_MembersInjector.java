package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SettingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor> e911PortalInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions> transitionsProvider;

  private SettingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor> e911PortalInteractorProvider, Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider, Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions> transitionsProvider) {
    this.featureCheckerInteractorProvider = featureCheckerInteractorProvider;
    this.e911PortalInteractorProvider = e911PortalInteractorProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.callThroughInteractorProvider = callThroughInteractorProvider;
    this.transitionsProvider = transitionsProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.e911.IE911PortalInteractor> e911PortalInteractorProvider, Provider<net.evvotec.sip.domain.interactors.profile.IProfileInteractor> profileInteractorProvider, Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions> transitionsProvider) {
    return new SettingsPresenter_MembersInjector(featureCheckerInteractorProvider, e911PortalInteractorProvider, profileInteractorProvider, callThroughInteractorProvider, transitionsProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    instance.featureCheckerInteractor = featureCheckerInteractorProvider.get();
    instance.e911PortalInteractor = e911PortalInteractorProvider.get();
    instance.profileInteractor = profileInteractorProvider.get();
    instance.callThroughInteractor = callThroughInteractorProvider.get();
    instance.transitions = transitionsProvider.get();
  }
}
