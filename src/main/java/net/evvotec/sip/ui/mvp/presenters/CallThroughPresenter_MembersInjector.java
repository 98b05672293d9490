package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallThroughPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallThroughPresenter_MembersInjector implements MembersInjector<CallThroughPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider;
  private final Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider;
  private final Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider;
  private final Provider<net.evvotec.sip.domain.interactors.call.ISoftphoneController> softPhoneControllerProvider;
  private final Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider;

  private CallThroughPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.interactors.call.ISoftphoneController> softPhoneControllerProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider) {
    this.connectionStateServiceProvider = connectionStateServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.globalStorageProvider = globalStorageProvider;
    this.callingNetworkStorageProvider = callingNetworkStorageProvider;
    this.softPhoneControllerProvider = softPhoneControllerProvider;
    this.callingUtilsProvider = callingUtilsProvider;
  }

  public static MembersInjector<CallThroughPresenter> create(Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.data.datasource.storages.IGlobalStorage> globalStorageProvider, Provider<net.evvotec.sip.data.datasource.storages.ICallingNetworkStorage> callingNetworkStorageProvider, Provider<net.evvotec.sip.domain.interactors.call.ISoftphoneController> softPhoneControllerProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider) {
    return new CallThroughPresenter_MembersInjector(connectionStateServiceProvider, networkUtilsProvider, globalStorageProvider, callingNetworkStorageProvider, softPhoneControllerProvider, callingUtilsProvider);
  }

  @Override
  public void injectMembers(CallThroughPresenter instance) {
    instance.connectionStateService = connectionStateServiceProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.globalStorage = globalStorageProvider.get();
    instance.callingNetworkStorage = callingNetworkStorageProvider.get();
    instance.softPhoneController = softPhoneControllerProvider.get();
    instance.callingUtils = callingUtilsProvider.get();
  }
}
