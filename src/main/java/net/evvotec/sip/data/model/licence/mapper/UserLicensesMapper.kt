package net.evvotec.sip.data.model.licence.mapper

import com.google.gson.Gson
import com.google.gson.JsonObject
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.domain.model.feature.Feature

/**
 * Turns the licence sections into a feature tree: each section is a feature under its name, the
 * entries of its "features" object are its children, keyed by their dotted path ("voicemail.
 * voiceTranscription"), and "enabled" sets each one's flag.
 */
class UserLicensesMapper {
    private val gson = Gson()

    fun transformUserLicenseToFeatureSet(userLicenses: UserLicenses): Feature =
        toFeature(gson.toJsonTree(userLicenses.licenses).asJsonObject, "")

    private fun toFeature(json: JsonObject, path: String): Feature {
        val feature = Feature()
        for ((key, value) in json.entrySet()) {
            when {
                key == "enabled" && value.isJsonPrimitive -> feature.isEnabled = value.asBoolean
                key == "features" && value.isJsonObject ->
                    feature.featureSet.putAll(toFeature(value.asJsonObject, path).featureSet)
                value.isJsonObject -> {
                    val childPath = if (path.isEmpty()) key else "$path.$key"
                    feature.featureSet[childPath] = toFeature(value.asJsonObject, childPath)
                }
            }
        }
        return feature
    }
}
