/*
 * Dagger Factory that builds a NotificationChannelsStorage from the provided
 * INotificationChannelsPrefs.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.INotificationChannelsPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class NotificationChannelsStorage_Factory implements Factory<NotificationChannelsStorage> {
    public final Provider<INotificationChannelsPrefs> preferencesProvider;

    // Takes Dagger's internal Provider, which is assignable to the javax.inject.Provider field.
    public NotificationChannelsStorage_Factory(
            dagger.internal.Provider<INotificationChannelsPrefs> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public NotificationChannelsStorage get() {
        // Resolves the preferences provider and creates a new storage on every call; nothing here
        // caches it.
        return new NotificationChannelsStorage(preferencesProvider.get());
    }
}
