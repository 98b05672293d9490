package net.evvotec.sip.ui.mvp.presenters.contactsearch;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for DialPadSearchFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DialPadSearchFragmentPresenter_MembersInjector implements MembersInjector<DialPadSearchFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider;
  private final Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider;
  private final Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider;

  private DialPadSearchFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider) {
    this.contactsSearchInteractorProvider = contactsSearchInteractorProvider;
    this.uiPresenceDataMapperProvider = uiPresenceDataMapperProvider;
    this.callingUtilsProvider = callingUtilsProvider;
    this.contactSearchUiHelperProvider = contactSearchUiHelperProvider;
    this.analyticsParametersStorageHelperProvider = analyticsParametersStorageHelperProvider;
  }

  public static MembersInjector<DialPadSearchFragmentPresenter> create(Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageHelperProvider) {
    return new DialPadSearchFragmentPresenter_MembersInjector(contactsSearchInteractorProvider, uiPresenceDataMapperProvider, callingUtilsProvider, contactSearchUiHelperProvider, analyticsParametersStorageHelperProvider);
  }

  @Override
  public void injectMembers(DialPadSearchFragmentPresenter instance) {
    instance.contactsSearchInteractor = contactsSearchInteractorProvider.get();
    instance.uiPresenceDataMapper = uiPresenceDataMapperProvider.get();
    instance.callingUtils = callingUtilsProvider.get();
    instance.contactSearchUiHelper = contactSearchUiHelperProvider.get();
    instance.analyticsParametersStorageHelper = analyticsParametersStorageHelperProvider.get();
  }
}
