/*
 * Converts a nested JSON feature tree to Feature objects and back. Parsing walks each object
 * recursively. The keys version and enabled set fields of the current node. Every other key must
 * hold an object, which becomes a child stored under its dotted path from the root. toJson
 * reverses this by writing each child under the last segment of its key. A JSONException during
 * parsing is logged and yields a default Feature.
 */
package net.evvotec.sip.data.model.feature

import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

import org.json.JSONException
import org.json.JSONObject

@UserScope
class FeatureJsonParser {
    private val logger by lazyLogger(
        AppSoftwareLevel.Repository,
        AppFeature.User.Features
    )

    fun parseFeature(json: String?): Feature {
        return try {
            parseFeatureObject(JSONObject(json!!), "")
        } catch (e: JSONException) {
            logger.error(e)
            Feature()
        }
    }

    @Throws(JSONException::class)
    private fun parseFeatureObject(object_: JSONObject, parentKey: String): Feature {
        val feature = Feature()
        val keys = object_.keys()
        while (keys.hasNext()) {
            var key = keys.next()
            if ("version" == key) {
                feature.version = object_.getInt("version")
                continue
            } else if ("enabled" == key) {
                feature.isEnabled = object_.getBoolean("enabled")
                continue
            }
            val fullKey = if (TextUtil.isNullOrEmpty(parentKey)) key else "$parentKey.$key"
            // getJSONObject throws JSONException for a non-object value, which abandons the whole
            // parse and returns the default Feature.
            val featureObject = object_.getJSONObject(key)
            if (!TextUtil.isNullOrEmpty(parentKey)) {
                // fullKey and the new key end up equal. Under parent "a", key "b" becomes "a.b",
                // so its child "c" is stored as "a.b.c".
                key = "$parentKey.$key"
            }
            val childFeature = parseFeatureObject(featureObject, key)
            feature.featureSet[fullKey] = childFeature
        }
        return feature
    }

    companion object {
        fun toJson(feature: Feature): JSONObject {
            val result = JSONObject()
            result.put("enabled", feature.isEnabled)
            if (feature.version != null) {
                result.put("version", feature.version)
            }
            for (key in feature.featureSet.keys) {
                val childFeature = feature.featureSet[key] ?: continue
                val childFeatureJson = toJson(childFeature)
                // substringAfterLast returns the whole key when it has no dot. So "a" is written
                // as "a", and "a.b" is written as "b".
                result.put(key.substringAfterLast('.', key), childFeatureJson)
            }
            return result
        }
    }
}
