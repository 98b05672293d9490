/*
 * Builds MainAnalyticsHelper from an Android Context, an IAnalytics and a RegexpHelper. All three
 * arrive as providers in the constructor and are resolved only in get. They are fetched in the
 * order they are declared and then passed by position to the helper.
 */
package net.evvotec.sip.domain.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.utils.regexp.RegexpHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainAnalyticsHelper_Factory implements Factory<MainAnalyticsHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<IAnalytics> analyticsProvider;

  public final Provider<RegexpHelper> helperProvider;

  /**
   * Each provider is assigned to the field with the matching name, so the order of parameters here
   * must line up with the context, analytics, helper order used in get.
   */
  public MainAnalyticsHelper_Factory(dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<IAnalytics> analyticsProvider,
      dagger.internal.Provider<RegexpHelper> helperProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public MainAnalyticsHelper get() {
    Context context = contextProvider.get();
    IAnalytics analytics = analyticsProvider.get();
    RegexpHelper helper = helperProvider.get();
    return new MainAnalyticsHelper(context, analytics, helper);
  }
}
