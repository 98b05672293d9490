package net.evvotec.sip.ui.mvp.presenters.contactedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for PersonalContactEditPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PersonalContactEditPresenter_MembersInjector implements MembersInjector<PersonalContactEditPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor> personalContactEditInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper> editedPersonalContactDataMapperProvider;

  private PersonalContactEditPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor> personalContactEditInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper> editedPersonalContactDataMapperProvider) {
    this.personalContactEditInteractorProvider = personalContactEditInteractorProvider;
    this.editedPersonalContactDataMapperProvider = editedPersonalContactDataMapperProvider;
  }

  public static MembersInjector<PersonalContactEditPresenter> create(Provider<net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor> personalContactEditInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.EditedPersonalContactDataMapper> editedPersonalContactDataMapperProvider) {
    return new PersonalContactEditPresenter_MembersInjector(personalContactEditInteractorProvider, editedPersonalContactDataMapperProvider);
  }

  @Override
  public void injectMembers(PersonalContactEditPresenter instance) {
    instance.personalContactEditInteractor = personalContactEditInteractorProvider.get();
    instance.editedPersonalContactDataMapper = editedPersonalContactDataMapperProvider.get();
  }
}
