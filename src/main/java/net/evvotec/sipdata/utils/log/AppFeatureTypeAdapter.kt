package net.evvotec.sipdata.utils.log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Stores a feature in JSON as its plain name string.
 */
class AppFeatureTypeAdapter : JsonSerializer<AppFeature>, JsonDeserializer<AppFeature> {
    override fun serialize(
        src: AppFeature,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return context.serialize(src.name)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AppFeature {
        // Fails here on a JSON null, object or array, before any lookup.
        val featureName = json.asString

        // Exact, case-sensitive name match; a meetings tag of any category reads back as a tag of
        // that category. Any other name not in the list raises JsonParseException rather than
        // returning null.
        val tagPrefix = AppFeature.User.Meetings.Tag().name
        return AppFeature.list.find { it.name == featureName }
            ?: featureName.takeIf { it.startsWith(tagPrefix) }
                ?.let { AppFeature.User.Meetings.Tag(it.removePrefix(tagPrefix)) }
            ?: throw JsonParseException("Unknown feature '$featureName'")
    }
}
