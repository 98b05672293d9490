/*
 * Dagger factory that builds a new WakeLockAnalyticsHelper on every get() call, taking the
 * analytics and app-state repository dependencies from their providers at that moment. Nothing is
 * cached here, so each call yields a distinct helper.
 */
package net.evvotec.sip.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class WakeLockAnalyticsHelper_Factory implements Factory<WakeLockAnalyticsHelper> {
    public final Provider<IAnalytics> analyticsProvider;
    public final Provider<IAppStateRepository> repositoryProvider;

    public WakeLockAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> provider, dagger.internal.Provider<IAppStateRepository> provider2) {
        this.analyticsProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public WakeLockAnalyticsHelper get() {
        // The analytics dependency is requested before the repository, in the same order as the
        // helper constructor's arguments.
        IAnalytics iAnalytics = this.analyticsProvider.get();
        IAppStateRepository appStateRepository = this.repositoryProvider.get();
        return new WakeLockAnalyticsHelper(iAnalytics, appStateRepository);
    }
}
