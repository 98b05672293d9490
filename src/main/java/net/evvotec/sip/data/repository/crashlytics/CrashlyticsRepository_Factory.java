/*
 * Builds a CrashlyticsRepository on demand from two injected providers, one for the
 * FirebaseCrashlytics instance and one for the global storage.
 */
package net.evvotec.sip.data.repository.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CrashlyticsRepository_Factory implements Factory<CrashlyticsRepository> {
    public final Provider<FirebaseCrashlytics> crashlyticsProvider;
    public final Provider<IGlobalStorage> storageProvider;

    /**
     * The Crashlytics provider arrives typed as Dagger's internal Provider but is stored in a
     * javax.inject.Provider field, which compiles because the former is assignable to the latter.
     */
    public CrashlyticsRepository_Factory(dagger.internal.Provider<FirebaseCrashlytics> crashlyticsProvider,
            Provider<IGlobalStorage> storageProvider) {
        this.crashlyticsProvider = crashlyticsProvider;
        this.storageProvider = storageProvider;
    }

    @Override // javax.inject.Provider
    public CrashlyticsRepository get() {
        // Both providers are asked again on each get call, and each call returns a new repository.
        FirebaseCrashlytics crashlytics = crashlyticsProvider.get();
        IGlobalStorage storage = storageProvider.get();
        return new CrashlyticsRepository(crashlytics, storage);
    }
}
