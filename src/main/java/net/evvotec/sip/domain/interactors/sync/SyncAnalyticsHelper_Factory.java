/*
 * Builds a SyncAnalyticsHelper from the analytics provider each time get is called.
 */
package net.evvotec.sip.domain.interactors.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncAnalyticsHelper_Factory implements Factory<SyncAnalyticsHelper> {
    public final Provider<IAnalytics> analyticsProvider;

    public SyncAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override // javax.inject.Provider
    public final SyncAnalyticsHelper get() {
        // The analytics provider is queried on every call, and a new helper is returned without
        // caching.
        return new SyncAnalyticsHelper(this.analyticsProvider.get());
    }
}
