package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.file.FileStorage
import net.evvotec.sip.data.datasource.storages.preferences.IFeatureTogglesPrefs
import net.evvotec.sip.data.model.feature.FeatureJsonParser
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sipdata.utils.log.AppFeature

/**
 * The bundled feature tree that licences are merged into, and the tree a developer overrides it
 * with (features.json, kept only for the storage's [version]).
 */
class FeatureStorage(
    private val featureJsonParser: FeatureJsonParser,
    val fileStorage: FileStorage,
    private val featureTogglesPrefs: IFeatureTogglesPrefs,
    val version: Int
) {
    /** Without the bundled file the tree is a bare root, so every feature is not found. */
    val defaultFeature: Feature by lazy {
        featureJsonParser.parseFeature(
            fileStorage.getFileContent(DEFAULT_FEATURES_FILE, true, AppFeature.User.Features) ?: "{}"
        )
    }

    /** The overriding tree in memory, once written or read. */
    var feature: Feature? = null

    /** Only read after [hasOverriddenFeatures] answered true. */
    val overriddenFeature: Feature
        get() = checkNotNull(feature ?: storedFeature())

    /** Overrides count only while the developer setting is on and a tree of this version exists. */
    fun hasOverriddenFeatures(): Boolean =
        featureTogglesPrefs.isFeatureOverrideEnabled() && (feature ?: storedFeature()) != null

    private fun storedFeature(): Feature? =
        fileStorage.getFileContent(FEATURES_FILE, false, AppFeature.User.Features)
            ?.let(featureJsonParser::parseFeature)
            ?.takeIf { it.version == version }
            ?.also { feature = it }

    private companion object {
        const val DEFAULT_FEATURES_FILE = "config/features.json"
        const val FEATURES_FILE = "features.json"
    }
}
