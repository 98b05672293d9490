/*
 * Merges two feature trees and disables subtrees. mergeFeature updates dst in place and returns
 * it; a disabled dst is returned unchanged. Each enabled direct child of dst is looked up in src
 * by its key. If the src match is enabled, the two are merged recursively; otherwise the child and
 * all its descendants are disabled. Children already disabled in dst, and keys found only in src,
 * are left as they are.
 */
package net.evvotec.sip.data.model.feature

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.feature.FeatureNotFoundException
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
class FeatureManager {
    private val logger by lazyLogger(
        AppSoftwareLevel.Repository, AppFeature.User.Features
    )

    fun mergeFeature(dst: Feature, src: Feature): Feature {
        if (!dst.isEnabled) return dst
        // Enabled children are copied first, so featureSet is not iterated while the loop writes
        // back into it.
        val enabledSubFeatures: MutableMap<String, Feature> = LinkedHashMap()
        for (item in dst.featureSet.entries) {
            if (item.value.isEnabled) {
                enabledSubFeatures[item.key] = item.value
            }
        }

        for (item in enabledSubFeatures.entries) {
            val key = item.key
            val feature = item.value
            try {
                val srcFeature = Feature.findFeature(key, src)
                if (srcFeature.isEnabled) {
                    mergeFeature(feature, srcFeature)
                    dst.featureSet[key] = feature
                } else {
                    try {
                        disableRecursively(Feature.findFeature(key, dst))
                    } catch (e: FeatureNotFoundException) {
                        logger.error(e)
                    }
                }
            } catch (e: FeatureNotFoundException) {
                // A dst child missing from src is logged and stays enabled.
                logger.fatal("Can not find feature '$key' in src feature.")
            }
        }
        return dst
    }

    fun disableRecursively(feature: Feature) {
        feature.isEnabled = false
        for (key in feature.featureSet.keys) {
            val child = feature.featureSet[key]
            if (child != null) {
                disableRecursively(child)
            }
        }
    }
}
