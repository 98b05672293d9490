/*
 * Builds a SuggestionsInteractor on demand by pulling the suggestions repository from its provider
 * and handing it to the interactor's constructor. A new interactor is made on every get(). Whether
 * the repository is shared across calls depends on how its binding is scoped.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.suggestions.ISuggestionsInteractor;
import net.evvotec.sip.domain.interactors.suggestions.SuggestionsInteractor;
import net.evvotec.sip.domain.repository.suggestions.ISuggestionsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSuggestionsInteractorFactory implements Factory<ISuggestionsInteractor> {
  public final MainModule module;

  public final Provider<ISuggestionsRepository> repositoryProvider;

  public MainModule_ProvideSuggestionsInteractorFactory(MainModule module,
      dagger.internal.Provider<ISuggestionsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final ISuggestionsInteractor get() {
    // The repository is resolved on each call, so an unscoped binding gives every interactor its
    // own repository.
    ISuggestionsRepository repository = repositoryProvider.get();
    return new SuggestionsInteractor(repository);
  }
}
