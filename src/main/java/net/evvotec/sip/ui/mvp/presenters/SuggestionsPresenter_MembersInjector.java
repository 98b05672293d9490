package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SuggestionsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SuggestionsPresenter_MembersInjector implements MembersInjector<SuggestionsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor> mSuggestionsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper> mMapperProvider;

  private SuggestionsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor> mSuggestionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper> mMapperProvider) {
    this.mSuggestionsInteractorProvider = mSuggestionsInteractorProvider;
    this.mMapperProvider = mMapperProvider;
  }

  public static MembersInjector<SuggestionsPresenter> create(Provider<net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor> mSuggestionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper> mMapperProvider) {
    return new SuggestionsPresenter_MembersInjector(mSuggestionsInteractorProvider, mMapperProvider);
  }

  @Override
  public void injectMembers(SuggestionsPresenter instance) {
    instance.mSuggestionsInteractor = mSuggestionsInteractorProvider.get();
    instance.mMapper = mMapperProvider.get();
  }
}
