/*
 * Dagger factory that assembles the analytics gateway. It creates one logger for the domain
 * layer's user analytics feature and builds three composite sinks, for user, event and performance
 * analytics. Each group holds a Firebase, a Pendo and a logging implementation. The three groups
 * are passed to AnalyticsGateway in that order, and each call to get() builds a fresh set of
 * objects.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.sip.analytics.AnalyticsGateway;
import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.analytics.event.FirebaseEventAnalytics;
import net.evvotec.sip.analytics.event.GroupEventAnalytics;
import net.evvotec.sip.analytics.event.PendoEventAnalytics;
import net.evvotec.sip.analytics.performance.FirebasePerformanceAnalytics;
import net.evvotec.sip.analytics.performance.GroupPerformanceAnalytics;
import net.evvotec.sip.analytics.performance.PendoPerformanceAnalytics;
import net.evvotec.sip.analytics.user.FirebaseUserAnalytics;
import net.evvotec.sip.analytics.user.GroupUserAnalytics;
import net.evvotec.sip.analytics.user.PendoUserAnalytics;
import net.evvotec.sip.domain.analytics.LogEventAnalytics;
import net.evvotec.sip.domain.analytics.LogPerformanceAnalytics;
import net.evvotec.sip.domain.analytics.LogUserAnalytics;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsModule_ProvideAnalyticsGatewayFactory implements Factory<IAnalytics> {
  public final AnalyticsModule module;

  public AnalyticsModule_ProvideAnalyticsGatewayFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public IAnalytics get() {
    // One Logger instance is created here and passed to all three logging sinks.
    Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.Domain.INSTANCE,
        AppFeature.User.Analytics.INSTANCE);
    // The member order inside the groups is not uniform: the event group puts the logging sink
    // second and Pendo last, while the user and performance groups put Pendo second and the
    // logging sink last.
    return new AnalyticsGateway(
        new GroupUserAnalytics(new FirebaseUserAnalytics(), new PendoUserAnalytics(),
            new LogUserAnalytics(logger)),
        new GroupEventAnalytics(new FirebaseEventAnalytics(), new LogEventAnalytics(logger),
            new PendoEventAnalytics()),
        new GroupPerformanceAnalytics(new FirebasePerformanceAnalytics(),
            new PendoPerformanceAnalytics(), new LogPerformanceAnalytics(logger)));
  }
}
