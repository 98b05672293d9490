/*
 * Exposes the shared-preferences object under the INotificationChannelsPrefs interface, with no
 * wrapping or copying.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.INotificationChannelsPrefs;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideNotificationChannelsPrefsFactory implements Factory<INotificationChannelsPrefs> {
  public final UtilsModule module;

  public final Provider<ISharedPrefs> sharedPrefsProvider;

  public UtilsModule_ProvideNotificationChannelsPrefsFactory(UtilsModule module,
      dagger.internal.Provider<ISharedPrefs> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public INotificationChannelsPrefs get() {
    ISharedPrefs sharedPrefs = sharedPrefsProvider.get();
    // If the provider yields null, this throws a NullPointerException instead of handing null to
    // callers.
    Preconditions.checkNotNullFromProvides(sharedPrefs);
    // Callers get the very object the provider returned, so notification-channel settings read or
    // written here act on that same ISharedPrefs instance.
    return sharedPrefs;
  }
}
