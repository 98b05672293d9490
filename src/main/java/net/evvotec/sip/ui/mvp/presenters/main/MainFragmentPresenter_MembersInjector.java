package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for MainFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MainFragmentPresenter_MembersInjector implements MembersInjector<MainFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.repository.features.IFeaturesRepository> featuresRepositoryProvider;
  private final Provider<net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository> silentModeRepositoryProvider;
  private final Provider<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> contactRepositoryProvider;

  private MainFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.repository.features.IFeaturesRepository> featuresRepositoryProvider, Provider<net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository> silentModeRepositoryProvider, Provider<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> contactRepositoryProvider) {
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.silentModeRepositoryProvider = silentModeRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  public static MembersInjector<MainFragmentPresenter> create(Provider<net.evvotec.sip.domain.repository.features.IFeaturesRepository> featuresRepositoryProvider, Provider<net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository> silentModeRepositoryProvider, Provider<net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository> contactRepositoryProvider) {
    return new MainFragmentPresenter_MembersInjector(featuresRepositoryProvider, silentModeRepositoryProvider, contactRepositoryProvider);
  }

  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    instance.featuresRepository = featuresRepositoryProvider.get();
    instance.silentModeRepository = silentModeRepositoryProvider.get();
    instance.contactRepository = contactRepositoryProvider.get();
  }
}
