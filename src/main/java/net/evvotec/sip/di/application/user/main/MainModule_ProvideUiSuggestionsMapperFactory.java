/*
 * Builds a UiSuggestionsMapper from an Android Context and the global storage, each fetched from
 * its provider when get() runs. The mapper receives them in that order. A new mapper is
 * constructed per call, and this factory retains neither the inputs nor the result.
 */
package net.evvotec.sip.di.application.user.main;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.ui.mvp.model.suggestions.UiSuggestionsMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideUiSuggestionsMapperFactory implements Factory<UiSuggestionsMapper> {
  public final MainModule module;

  /**
   * Whichever Context the component binds is passed through to the mapper unchanged.
   */
  public final Provider<Context> contextProvider;

  public final Provider<IGlobalStorage> storageProvider;

  public MainModule_ProvideUiSuggestionsMapperFactory(MainModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<IGlobalStorage> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final UiSuggestionsMapper get() {
    Context context = contextProvider.get();
    IGlobalStorage storage = storageProvider.get();
    return new UiSuggestionsMapper(context, storage);
  }
}
