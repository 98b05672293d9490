package net.evvotec.sip.data.repository.administration

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.feature.FeatureNotFoundException
import net.evvotec.sip.domain.model.feature.FeaturesAndComponents
import net.evvotec.sip.domain.repository.administration.IAppComponentsRepository

/**
 * Turns each activity alias of [FeaturesAndComponents.aliasFeatureMap] on while one of the features
 * it depends on is enabled in the feature tree, and off otherwise (a feature absent from the tree
 * counts as disabled).
 */
class AppComponentsRepository(private val context: Context) : IAppComponentsRepository {

    override fun updateFeature(feature: Feature) {
        for ((alias, featureNames) in FeaturesAndComponents.aliasFeatureMap) {
            val enabled = featureNames.any { isEnabled(it, feature) }
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context.packageName, alias),
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    private fun isEnabled(name: String, root: Feature): Boolean = try {
        Feature.findFeature(name, root).isEnabled
    } catch (e: FeatureNotFoundException) {
        false
    }
}
