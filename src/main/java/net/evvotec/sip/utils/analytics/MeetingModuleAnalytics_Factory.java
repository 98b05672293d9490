/*
 * A Dagger factory that builds a new MeetingModuleAnalytics on each get(), passing it the app's
 * analytics as the provider yields them at that moment. create() wraps a provider, and
 * newInstance() builds one directly from a given analytics object.
 */
package net.evvotec.sip.utils.analytics;

import net.evvotec.sip.analytics.IAnalytics;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MeetingModuleAnalytics_Factory implements Factory<MeetingModuleAnalytics> {
  private final Provider<IAnalytics> analyticsProvider;

  public MeetingModuleAnalytics_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MeetingModuleAnalytics get() {
    // The provider is asked on every call, so the factory holds no analytics object itself.
    return newInstance(analyticsProvider.get());
  }

  public static MeetingModuleAnalytics_Factory create(Provider<IAnalytics> analyticsProvider) {
    return new MeetingModuleAnalytics_Factory(analyticsProvider);
  }

  public static MeetingModuleAnalytics newInstance(IAnalytics analytics) {
    return new MeetingModuleAnalytics(analytics);
  }
}
