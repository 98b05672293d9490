package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for VoicemailPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class VoicemailPresenter_MembersInjector implements MembersInjector<VoicemailPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor> voiceMailInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;
  private final Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider;
  private final Provider<net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository> appConfigRepositoryProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider;
  private final Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider;

  private VoicemailPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor> voiceMailInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository> appConfigRepositoryProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider) {
    this.voiceMailInteractorProvider = voiceMailInteractorProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featureCheckerInteractorProvider = featureCheckerInteractorProvider;
    this.connectionStateServiceProvider = connectionStateServiceProvider;
  }

  public static MembersInjector<VoicemailPresenter> create(Provider<net.evvotec.sip.domain.interactors.main.IVoicemailsInteractor> voiceMailInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider, Provider<net.evvotec.sip.utils.network.INetworkUtils> networkUtilsProvider, Provider<net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository> appConfigRepositoryProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider, Provider<net.evvotec.sip.domain.interactors.call.IConnectionStateService> connectionStateServiceProvider) {
    return new VoicemailPresenter_MembersInjector(voiceMailInteractorProvider, contactsDataMapperProvider, networkUtilsProvider, appConfigRepositoryProvider, featureCheckerInteractorProvider, connectionStateServiceProvider);
  }

  @Override
  public void injectMembers(VoicemailPresenter instance) {
    instance.voiceMailInteractor = voiceMailInteractorProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.appConfigRepository = appConfigRepositoryProvider.get();
    instance.featureCheckerInteractor = featureCheckerInteractorProvider.get();
    instance.connectionStateService = connectionStateServiceProvider.get();
  }
}
