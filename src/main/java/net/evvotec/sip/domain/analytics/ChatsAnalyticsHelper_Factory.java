/*
 * Builds ChatsAnalyticsHelper from an IAnalytics and an IAppStateRepository, both kept as
 * providers so neither is resolved until get is called.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatsAnalyticsHelper_Factory implements Factory<ChatsAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public final Provider<IAppStateRepository> repositoryProvider;

  /**
   * Accepts the analytics provider first and the repository provider second; swapping them would
   * not compile, since the generic types differ.
   */
  public ChatsAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider,
      dagger.internal.Provider<IAppStateRepository> repositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves both dependencies on each call, analytics then repository, and constructs a fresh
   * helper from them.
   */
  @Override
  public ChatsAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    IAppStateRepository repository = repositoryProvider.get();
    return new ChatsAnalyticsHelper(analytics, repository);
  }
}
