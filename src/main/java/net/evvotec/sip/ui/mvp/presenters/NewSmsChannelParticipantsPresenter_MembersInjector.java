package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for NewSmsChannelParticipantsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewSmsChannelParticipantsPresenter_MembersInjector implements MembersInjector<NewSmsChannelParticipantsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions> screenTransitionsProvider;

  private NewSmsChannelParticipantsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions> screenTransitionsProvider) {
    this.smsRecipientsInteractorProvider = smsRecipientsInteractorProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.screenTransitionsProvider = screenTransitionsProvider;
  }

  public static MembersInjector<NewSmsChannelParticipantsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor> smsRecipientsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelParticipantsScreenTransitions> screenTransitionsProvider) {
    return new NewSmsChannelParticipantsPresenter_MembersInjector(smsRecipientsInteractorProvider, contactsDataMapperProvider, screenTransitionsProvider);
  }

  @Override
  public void injectMembers(NewSmsChannelParticipantsPresenter instance) {
    instance.smsRecipientsInteractor = smsRecipientsInteractorProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.screenTransitions = screenTransitionsProvider.get();
  }
}
