/*
 * Dagger factory that constructs a new WidgetRepository on each get(), pulling an Android Context
 * and the preferences storage from their providers in the order the constructor expects.
 */
package net.evvotec.anymeeting.calendar.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.common.data.cache.PrefsStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WidgetRepository_Factory implements Factory<WidgetRepository>
{
    public final Provider<Context> contextProvider;
    public final Provider<PrefsStorage> prefsStorageProvider;

    /**
     * Both providers are stored as given, and nothing is requested from them until get() runs.
     */
    public WidgetRepository_Factory(Provider<Context> contextProvider, final Provider<PrefsStorage> prefsStorageProvider) {
        this.contextProvider = contextProvider;
        this.prefsStorageProvider = prefsStorageProvider;
    }

    @Override
    public final WidgetRepository get() {
        return new WidgetRepository(this.contextProvider.get(), this.prefsStorageProvider.get());
    }
}
