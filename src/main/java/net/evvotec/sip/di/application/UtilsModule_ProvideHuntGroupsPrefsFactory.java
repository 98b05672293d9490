/*
 * Exposes the shared-preferences object under the IHuntGroupsPrefs interface, with no wrapping or
 * copying.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.IHuntGroupsPrefs;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideHuntGroupsPrefsFactory implements Factory<IHuntGroupsPrefs> {
  public final UtilsModule module;

  public final Provider<ISharedPrefs> sharedPrefsProvider;

  public UtilsModule_ProvideHuntGroupsPrefsFactory(UtilsModule module,
      dagger.internal.Provider<ISharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public IHuntGroupsPrefs get() {
    ISharedPrefs sharedPrefs = sharedPrefsProvider.get();
    // If the provider yields null, this throws a NullPointerException instead of handing null to
    // callers.
    Preconditions.checkNotNullFromProvides(sharedPrefs);
    // Callers get the same object the provider returned, so hunt-group reads and writes act on
    // that ISharedPrefs instance itself.
    return sharedPrefs;
  }
}
