/*
 * Creates NavigationPrefsRemover objects for Dagger; every get() takes a Context and an
 * IPrefGroupNamesProvider from their providers and builds a new remover with them.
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
public final class NavigationPrefsRemover_Factory implements Factory<NavigationPrefsRemover> {
    public final Provider<Context> contextProvider;
    public final Provider<IPrefGroupNamesProvider> prefGroupNamesProvider;

    public NavigationPrefsRemover_Factory(Provider<Context> provider, Provider<IPrefGroupNamesProvider> provider2) {
        this.contextProvider = provider;
        this.prefGroupNamesProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final NavigationPrefsRemover get() {
        // Whether calls share the Context or the names provider depends only on how those
        // providers are bound.
        return new NavigationPrefsRemover(this.contextProvider.get(), this.prefGroupNamesProvider.get());
    }
}
