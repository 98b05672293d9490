/*
 * Supplies PrefFilesPackageRenamer objects for Dagger from three providers: a Context, an
 * IPrefGroupNamesHolder and an IObsoletePrefGroupNamesHolder. Each get() draws one value from
 * each, in that order, and builds a new renamer, so the factory keeps no instance.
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
public final class PrefFilesPackageRenamer_Factory implements Factory<PrefFilesPackageRenamer> {
    public final Provider<Context> contextProvider;
    public final Provider<IPrefGroupNamesHolder> prefGroupNamesHolderProvider;
    public final Provider<IObsoletePrefGroupNamesHolder> obsoletePrefGroupNamesHolderProvider;

    /**
     * The third parameter is Dagger's internal Provider type, kept in a javax.inject.Provider
     * field, which compiles because the former is a subtype of the latter.
     */
    public PrefFilesPackageRenamer_Factory(Provider<Context> provider, Provider<IPrefGroupNamesHolder> provider2, dagger.internal.Provider<IObsoletePrefGroupNamesHolder> provider3) {
        this.contextProvider = provider;
        this.prefGroupNamesHolderProvider = provider2;
        this.obsoletePrefGroupNamesHolderProvider = provider3;
    }

    @Override // javax.inject.Provider
    public final PrefFilesPackageRenamer get() {
        return new PrefFilesPackageRenamer(this.contextProvider.get(), this.prefGroupNamesHolderProvider.get(), this.obsoletePrefGroupNamesHolderProvider.get());
    }
}
