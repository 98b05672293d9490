package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISilentModePrefs;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

/**
 * Silent-mode prefs are the same ISharedPrefs object, seen through ISilentModePrefs. No wrapper is created,
 * so changes are visible through every other prefs interface it backs.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideSilentModePrefsFactory implements Factory<ISilentModePrefs> {
  public final UtilsModule module;

  public final Provider<ISharedPrefs> sharedPrefsProvider;

  public UtilsModule_ProvideSilentModePrefsFactory(UtilsModule module,
      Provider<ISharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ISilentModePrefs get() {
    ISharedPrefs sharedPrefs = sharedPrefsProvider.get();
    Preconditions.checkNotNullFromProvides(sharedPrefs);
    return sharedPrefs;
  }
}
