package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallHistoryPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallHistoryPresenter_MembersInjector implements MembersInjector<CallHistoryPresenter> {
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider;
  private final Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider;
  private final Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider;
  private final Provider<net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor> huntGroupsInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor> callHistoryInteractorProvider;

  private CallHistoryPresenter_MembersInjector(Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor> huntGroupsInteractorProvider, Provider<net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor> callHistoryInteractorProvider) {
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.callingUtilsProvider = callingUtilsProvider;
    this.uiPresenceDataMapperProvider = uiPresenceDataMapperProvider;
    this.analyticsParametersStorageHelperProvider = analyticsParametersStorageHelperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.huntGroupsInteractorProvider = huntGroupsInteractorProvider;
    this.callHistoryInteractorProvider = callHistoryInteractorProvider;
  }

  public static MembersInjector<CallHistoryPresenter> create(Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.domain.interactors.settings.IHuntGroupsInteractor> huntGroupsInteractorProvider, Provider<net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor> callHistoryInteractorProvider) {
    return new CallHistoryPresenter_MembersInjector(contactsDataMapperProvider, callingUtilsProvider, uiPresenceDataMapperProvider, analyticsParametersStorageHelperProvider, networkUtilsProvider, huntGroupsInteractorProvider, callHistoryInteractorProvider);
  }

  @Override
  public void injectMembers(CallHistoryPresenter instance) {
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.callingUtils = callingUtilsProvider.get();
    instance.uiPresenceDataMapper = uiPresenceDataMapperProvider.get();
    instance.analyticsParametersStorageHelper = analyticsParametersStorageHelperProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.huntGroupsInteractor = huntGroupsInteractorProvider.get();
    instance.callHistoryInteractor = callHistoryInteractorProvider.get();
  }
}
