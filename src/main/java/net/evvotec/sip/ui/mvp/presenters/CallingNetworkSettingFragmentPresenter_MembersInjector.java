package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallingNetworkSettingFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallingNetworkSettingFragmentPresenter_MembersInjector implements MembersInjector<CallingNetworkSettingFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider;
  private final Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions> transitionsProvider;

  private CallingNetworkSettingFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions> transitionsProvider) {
    this.callThroughInteractorProvider = callThroughInteractorProvider;
    this.callingNetworkStorageProvider = callingNetworkStorageProvider;
    this.callThroughAnalyticsHelperProvider = callThroughAnalyticsHelperProvider;
    this.transitionsProvider = transitionsProvider;
  }

  public static MembersInjector<CallingNetworkSettingFragmentPresenter> create(Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions> transitionsProvider) {
    return new CallingNetworkSettingFragmentPresenter_MembersInjector(callThroughInteractorProvider, callingNetworkStorageProvider, callThroughAnalyticsHelperProvider, transitionsProvider);
  }

  @Override
  public void injectMembers(CallingNetworkSettingFragmentPresenter instance) {
    instance.callThroughInteractor = callThroughInteractorProvider.get();
    instance.callingNetworkStorage = callingNetworkStorageProvider.get();
    instance.callThroughAnalyticsHelper = callThroughAnalyticsHelperProvider.get();
    instance.transitions = transitionsProvider.get();
  }
}
