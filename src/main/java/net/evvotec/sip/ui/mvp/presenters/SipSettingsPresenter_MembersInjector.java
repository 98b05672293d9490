package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SipSettingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SipSettingsPresenter_MembersInjector implements MembersInjector<SipSettingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor> sipSettingsInteractorProvider;

  private SipSettingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor> sipSettingsInteractorProvider) {
    this.sipSettingsInteractorProvider = sipSettingsInteractorProvider;
  }

  public static MembersInjector<SipSettingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor> sipSettingsInteractorProvider) {
    return new SipSettingsPresenter_MembersInjector(sipSettingsInteractorProvider);
  }

  @Override
  public void injectMembers(SipSettingsPresenter instance) {
    instance.sipSettingsInteractor = sipSettingsInteractorProvider.get();
  }
}
