package net.evvotec.sip.ui.mvp.presenters.contactsearch;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ContactsSearchFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContactsSearchFragmentPresenter_MembersInjector implements MembersInjector<ContactsSearchFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider;
  private final Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider;
  private final Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageProvider;

  private ContactsSearchFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageProvider) {
    this.contactsSearchInteractorProvider = contactsSearchInteractorProvider;
    this.uiPresenceDataMapperProvider = uiPresenceDataMapperProvider;
    this.callingUtilsProvider = callingUtilsProvider;
    this.contactSearchUiHelperProvider = contactSearchUiHelperProvider;
    this.analyticsParametersStorageProvider = analyticsParametersStorageProvider;
  }

  public static MembersInjector<ContactsSearchFragmentPresenter> create(Provider<net.evvotec.sip.domain.interactors.contactsearch.IContactsSearchInteractor> contactsSearchInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.presence.mapper.UiPresenceDataMapper> uiPresenceDataMapperProvider, Provider<net.evvotec.sip.utils.ui.CallingUtils> callingUtilsProvider, Provider<net.evvotec.sip.ui.mvp.model.contactsearch.ContactSearchUiHelper> contactSearchUiHelperProvider, Provider<net.evvotec.sip.domain.analytics.AnalyticsParametersStorageHelper> analyticsParametersStorageProvider) {
    return new ContactsSearchFragmentPresenter_MembersInjector(contactsSearchInteractorProvider, uiPresenceDataMapperProvider, callingUtilsProvider, contactSearchUiHelperProvider, analyticsParametersStorageProvider);
  }

  @Override
  public void injectMembers(ContactsSearchFragmentPresenter instance) {
    instance.contactsSearchInteractor = contactsSearchInteractorProvider.get();
    instance.uiPresenceDataMapper = uiPresenceDataMapperProvider.get();
    instance.callingUtils = callingUtilsProvider.get();
    instance.contactSearchUiHelper = contactSearchUiHelperProvider.get();
    instance.analyticsParametersStorage = analyticsParametersStorageProvider.get();
  }
}
