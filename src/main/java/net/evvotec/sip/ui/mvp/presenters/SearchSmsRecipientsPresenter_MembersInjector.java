package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchSmsRecipientsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchSmsRecipientsPresenter_MembersInjector implements MembersInjector<SearchSmsRecipientsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions> smsContactsScreenTransitionsProvider;

  private SearchSmsRecipientsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions> smsContactsScreenTransitionsProvider) {
    this.smsRecipientsInteractorProvider = smsRecipientsInteractorProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.smsContactsScreenTransitionsProvider = smsContactsScreenTransitionsProvider;
  }

  public static MembersInjector<SearchSmsRecipientsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.SmsContactsScreenTransitions> smsContactsScreenTransitionsProvider) {
    return new SearchSmsRecipientsPresenter_MembersInjector(smsRecipientsInteractorProvider, contactsDataMapperProvider, smsContactsScreenTransitionsProvider);
  }

  @Override
  public void injectMembers(SearchSmsRecipientsPresenter instance) {
    instance.smsRecipientsInteractor = smsRecipientsInteractorProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.smsContactsScreenTransitions = smsContactsScreenTransitionsProvider.get();
  }
}
