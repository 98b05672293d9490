package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SwitchToCarrierSettingFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SwitchToCarrierSettingFragmentPresenter_MembersInjector implements MembersInjector<SwitchToCarrierSettingFragmentPresenter> {
  private final Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider;

  private SwitchToCarrierSettingFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider) {
    this.globalStorageProvider = globalStorageProvider;
  }

  public static MembersInjector<SwitchToCarrierSettingFragmentPresenter> create(Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider) {
    return new SwitchToCarrierSettingFragmentPresenter_MembersInjector(globalStorageProvider);
  }

  @Override
  public void injectMembers(SwitchToCarrierSettingFragmentPresenter instance) {
    instance.globalStorage = globalStorageProvider.get();
  }
}
