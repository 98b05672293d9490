/*
 * Dagger factory that assembles a FeatureStorage from a feature JSON parser, a file storage and
 * the feature-toggle preferences. Each get() call resolves the dependencies in declaration order
 * and builds a new FeatureStorage. The file storage comes from a concrete FileStorage_Factory
 * instance rather than a generic provider, so that factory's get() decides whether the storage is
 * fresh or shared.
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.datasource.storages.FeatureStorage
import net.evvotec.sip.data.datasource.storages.file.FileStorage_Factory
import net.evvotec.sip.data.datasource.storages.preferences.IFeatureTogglesPrefs
import net.evvotec.sip.data.model.feature.FeatureJsonParser
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FeatureTogglesModule_Companion_ProvideFeatureStorageFactory(
    val featureJsonParserProvider: dagger.internal.Provider<FeatureJsonParser>,
    val fileStorageProvider: FileStorage_Factory,
    val featureTogglesPrefsProvider: dagger.internal.Provider<IFeatureTogglesPrefs>,
    val systemSettingsRepositoryProvider: dagger.internal.Provider<ISystemSettingsRepository>
) : Factory<FeatureStorage> {
    override fun `get`(): FeatureStorage {
        val featureJsonParser = featureJsonParserProvider.get()
        val fileStorage = fileStorageProvider.get()
        val featureTogglesPrefs = featureTogglesPrefsProvider.get()
        val systemSettingsRepository = systemSettingsRepositoryProvider.get()
        // The fourth argument is a fixed integer literal rather than a provider value. Changing it
        // means editing this call, and every FeatureStorage built here receives the same number.
        return FeatureStorage(featureJsonParser, fileStorage, featureTogglesPrefs, 172415723)
    }
}
