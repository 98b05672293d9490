package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallingNetworkFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallingNetworkFragmentPresenter_MembersInjector implements MembersInjector<CallingNetworkFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider;
  private final Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions> transitionsProvider;

  private CallingNetworkFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions> transitionsProvider) {
    this.callThroughInteractorProvider = callThroughInteractorProvider;
    this.callingNetworkStorageProvider = callingNetworkStorageProvider;
    this.callThroughAnalyticsHelperProvider = callThroughAnalyticsHelperProvider;
    this.transitionsProvider = transitionsProvider;
  }

  public static MembersInjector<CallingNetworkFragmentPresenter> create(Provider<net.evvotec.sip.domain.interactors.settings.ICallThroughInteractor> callThroughInteractorProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.analytics.CallThroughAnalyticsHelper> callThroughAnalyticsHelperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions> transitionsProvider) {
    return new CallingNetworkFragmentPresenter_MembersInjector(callThroughInteractorProvider, callingNetworkStorageProvider, callThroughAnalyticsHelperProvider, transitionsProvider);
  }

  @Override
  public void injectMembers(CallingNetworkFragmentPresenter instance) {
    instance.callThroughInteractor = callThroughInteractorProvider.get();
    instance.callingNetworkStorage = callingNetworkStorageProvider.get();
    instance.callThroughAnalyticsHelper = callThroughAnalyticsHelperProvider.get();
    instance.transitions = transitionsProvider.get();
  }
}
