package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchCompanySmsContactsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchCompanySmsContactsPresenter_MembersInjector implements MembersInjector<SearchCompanySmsContactsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions> companySmsContactsScreenTransitionsProvider;

  private SearchCompanySmsContactsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions> companySmsContactsScreenTransitionsProvider) {
    this.smsRecipientsInteractorProvider = smsRecipientsInteractorProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.companySmsContactsScreenTransitionsProvider = companySmsContactsScreenTransitionsProvider;
  }

  public static MembersInjector<SearchCompanySmsContactsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.CompanySmsContactsScreenTransitions> companySmsContactsScreenTransitionsProvider) {
    return new SearchCompanySmsContactsPresenter_MembersInjector(smsRecipientsInteractorProvider, contactsDataMapperProvider, companySmsContactsScreenTransitionsProvider);
  }

  @Override
  public void injectMembers(SearchCompanySmsContactsPresenter instance) {
    instance.smsRecipientsInteractor = smsRecipientsInteractorProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.companySmsContactsScreenTransitions = companySmsContactsScreenTransitionsProvider.get();
  }
}
