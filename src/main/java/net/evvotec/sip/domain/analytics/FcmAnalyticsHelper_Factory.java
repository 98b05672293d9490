/*
 * Builds FcmAnalyticsHelper from three dependencies: analytics, a notification manager and a
 * system settings repository. The constructor only stores the three providers. The get method
 * resolves them in the order they are declared and passes them by position to a new helper.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.domain.repository.notifications.INotificationManager;
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FcmAnalyticsHelper_Factory implements Factory<FcmAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public final Provider<INotificationManager> managerProvider;

  public final Provider<ISystemSettingsRepository> repositoryProvider;

  /**
   * Arguments must be supplied in the order analytics, manager, repository, matching the fields
   * they are assigned to.
   */
  public FcmAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider,
      dagger.internal.Provider<INotificationManager> managerProvider,
      dagger.internal.Provider<ISystemSettingsRepository> repositoryProvider) {
    this.analyticsProvider = analyticsProvider;
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call resolves all three providers again, so a helper built later may receive different
   * instances if any of the bindings is unscoped.
   */
  @Override
  public FcmAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    INotificationManager manager = managerProvider.get();
    ISystemSettingsRepository repository = repositoryProvider.get();
    return new FcmAnalyticsHelper(analytics, manager, repository);
  }
}
