/*
 * Supplies NewLoggerEnabledPrefsRemover objects for Dagger by pulling a Context and an
 * IPrefGroupNamesProvider on each get() and passing both to a fresh remover.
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
public final class NewLoggerEnabledPrefsRemover_Factory implements Factory<NewLoggerEnabledPrefsRemover> {
    public final Provider<Context> contextProvider;
    public final Provider<IPrefGroupNamesProvider> prefGroupNamesProvider;

    /**
     * Only stores the two providers; nothing is requested from them until get() runs.
     */
    public NewLoggerEnabledPrefsRemover_Factory(Provider<Context> provider, Provider<IPrefGroupNamesProvider> provider2) {
        this.contextProvider = provider;
        this.prefGroupNamesProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final NewLoggerEnabledPrefsRemover get() {
        return new NewLoggerEnabledPrefsRemover(this.contextProvider.get(), this.prefGroupNamesProvider.get());
    }
}
