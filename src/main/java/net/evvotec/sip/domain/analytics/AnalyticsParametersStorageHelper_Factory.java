/*
 * Builds AnalyticsParametersStorageHelper for Dagger. The constructor keeps a provider of
 * IAnalyticsParametersStorage, and each get call pulls a storage from it and passes it to a new
 * helper.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalyticsParametersStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsParametersStorageHelper_Factory implements Factory<AnalyticsParametersStorageHelper> {
  public final Provider<IAnalyticsParametersStorage> storageProvider;

  /**
   * Takes a dagger.internal.Provider yet stores it in a javax.inject.Provider field, which
   * compiles only because the former is a subtype of the latter.
   */
  public AnalyticsParametersStorageHelper_Factory(
      dagger.internal.Provider<IAnalyticsParametersStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AnalyticsParametersStorageHelper get() {
    IAnalyticsParametersStorage storage = storageProvider.get();
    return new AnalyticsParametersStorageHelper(storage);
  }
}
