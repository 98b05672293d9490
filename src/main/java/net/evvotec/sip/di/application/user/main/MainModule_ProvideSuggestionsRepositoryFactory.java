/*
 * Creates a SuggestionsRepository over the ISharedPrefs obtained from prefsProvider and returns it
 * as the ISuggestionsRepository interface. Each get() constructs a new repository object, which
 * wraps whatever prefs instance the provider yields on that call.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;
import net.evvotec.sip.data.repository.suggestions.SuggestionsRepository;
import net.evvotec.sip.domain.repository.suggestions.ISuggestionsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideSuggestionsRepositoryFactory implements Factory<ISuggestionsRepository> {
  public final MainModule module;

  public final Provider<ISharedPrefs> prefsProvider;

  public MainModule_ProvideSuggestionsRepositoryFactory(MainModule module,
      dagger.internal.Provider<ISharedPrefs> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public final ISuggestionsRepository get() {
    // Prefs are resolved first, so a failing prefs provider aborts before any repository is built.
    ISharedPrefs prefs = prefsProvider.get();
    return new SuggestionsRepository(prefs);
  }
}
