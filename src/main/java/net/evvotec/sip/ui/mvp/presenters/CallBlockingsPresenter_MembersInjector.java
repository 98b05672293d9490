package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallBlockingsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallBlockingsPresenter_MembersInjector implements MembersInjector<CallBlockingsPresenter> {
  private final Provider<net.evvotec.sip.domain.repository.block.IBlockedNumberRepository> blockedNumberRepositoryProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider;

  private CallBlockingsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.repository.block.IBlockedNumberRepository> blockedNumberRepositoryProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider) {
    this.blockedNumberRepositoryProvider = blockedNumberRepositoryProvider;
    this.featureCheckerInteractorProvider = featureCheckerInteractorProvider;
  }

  public static MembersInjector<CallBlockingsPresenter> create(Provider<net.evvotec.sip.domain.repository.block.IBlockedNumberRepository> blockedNumberRepositoryProvider, Provider<net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor> featureCheckerInteractorProvider) {
    return new CallBlockingsPresenter_MembersInjector(blockedNumberRepositoryProvider, featureCheckerInteractorProvider);
  }

  @Override
  public void injectMembers(CallBlockingsPresenter instance) {
    instance.blockedNumberRepository = blockedNumberRepositoryProvider.get();
    instance.featureCheckerInteractor = featureCheckerInteractorProvider.get();
  }
}
