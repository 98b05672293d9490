/*
 * Creates AdviserAndWearAppPrefsRemover objects for Dagger from three providers: a Context, an
 * IPrefGroupNamesProvider and an IObsoletePrefGroupNamesProvider. Each get() asks every provider
 * in that order and builds a new remover, so the factory caches nothing.
 */
package net.evvotec.sip.data.datasource.storages.preferences.versioning;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdviserAndWearAppPrefsRemover_Factory implements Factory<AdviserAndWearAppPrefsRemover> {
    public final Provider<Context> contextProvider;
    public final Provider<IPrefGroupNamesProvider> prefGroupNamesProvider;
    public final Provider<IObsoletePrefGroupNamesProvider> obsolePrefGroupNamesProvider;

    /**
     * The third parameter is Dagger's internal Provider type, kept in a javax.inject.Provider
     * field like the other two, which compiles because the former is a subtype of the latter.
     */
    public AdviserAndWearAppPrefsRemover_Factory(Provider<Context> provider, Provider<IPrefGroupNamesProvider> provider2, dagger.internal.Provider<IObsoletePrefGroupNamesProvider> provider3) {
        this.contextProvider = provider;
        this.prefGroupNamesProvider = provider2;
        this.obsolePrefGroupNamesProvider = provider3;
    }

    @Override // javax.inject.Provider
    public final AdviserAndWearAppPrefsRemover get() {
        return new AdviserAndWearAppPrefsRemover(this.contextProvider.get(), this.prefGroupNamesProvider.get(), this.obsolePrefGroupNamesProvider.get());
    }
}
