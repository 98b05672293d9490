package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for MobileContactsSyncSettingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MobileContactsSyncSettingsPresenter_MembersInjector implements MembersInjector<MobileContactsSyncSettingsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor> mobileContactsSyncInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper> syncStatusMapperProvider;

  private MobileContactsSyncSettingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor> mobileContactsSyncInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper> syncStatusMapperProvider) {
    this.mobileContactsSyncInteractorProvider = mobileContactsSyncInteractorProvider;
    this.syncStatusMapperProvider = syncStatusMapperProvider;
  }

  public static MembersInjector<MobileContactsSyncSettingsPresenter> create(Provider<net.evvotec.sip.domain.interactors.sync.IMobileContactsSyncInteractor> mobileContactsSyncInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mobile.mapper.SyncStatusMapper> syncStatusMapperProvider) {
    return new MobileContactsSyncSettingsPresenter_MembersInjector(mobileContactsSyncInteractorProvider, syncStatusMapperProvider);
  }

  @Override
  public void injectMembers(MobileContactsSyncSettingsPresenter instance) {
    instance.mobileContactsSyncInteractor = mobileContactsSyncInteractorProvider.get();
    instance.syncStatusMapper = syncStatusMapperProvider.get();
  }
}
