/*
 * Dagger Factory that builds a LicenseStorage on top of the provided FileStorage.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.file.FileStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class LicenseStorage_Factory implements Factory<LicenseStorage> {
    public final Provider<FileStorage> fileStorageProvider;

    public LicenseStorage_Factory(Provider<FileStorage> fileStorageProvider) {
        this.fileStorageProvider = fileStorageProvider;
    }

    @Override
    public LicenseStorage get() {
        // Each call resolves fileStorageProvider and returns a new LicenseStorage; whether the
        // FileStorage is shared depends on that provider.
        return new LicenseStorage(fileStorageProvider.get());
    }
}
