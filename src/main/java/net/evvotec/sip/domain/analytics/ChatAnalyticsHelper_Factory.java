/*
 * Assembles ChatAnalyticsHelper from two dependencies, an IAnalytics and an
 * IAnalyticsParametersStorage, each held as a provider and resolved only inside get.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.analytics.IAnalyticsParametersStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatAnalyticsHelper_Factory implements Factory<ChatAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public final Provider<IAnalyticsParametersStorage> storageProvider;

  /**
   * Parameter order matters to callers: the analytics provider comes first and the storage
   * provider second, and both are stored unchanged.
   */
  public ChatAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider,
      dagger.internal.Provider<IAnalyticsParametersStorage> storageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Fetches analytics before storage and passes them to the constructor in that same order,
   * returning a new helper on each call.
   */
  @Override
  public ChatAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    IAnalyticsParametersStorage storage = storageProvider.get();
    return new ChatAnalyticsHelper(analytics, storage);
  }
}
