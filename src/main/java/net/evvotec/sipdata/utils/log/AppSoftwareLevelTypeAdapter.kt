/*
 * Converts a level to and from JSON for Gson. Serializing writes only the name. Deserializing
 * searches AppSoftwareLevel.list for that exact name.
 */
package net.evvotec.sipdata.utils.log

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AppSoftwareLevelTypeAdapter : JsonSerializer<AppSoftwareLevel>, JsonDeserializer<AppSoftwareLevel> {

    override fun serialize(
        src: AppSoftwareLevel,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement =
        context.serialize(src.name)

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): AppSoftwareLevel {
        val name = json.asString
        // A name with no match in the list, including any object left out of it, fails with
        // JsonParseException.
        return AppSoftwareLevel.list.find { it.name == name } ?: throw JsonParseException("Unknown feature $name")
    }
}
