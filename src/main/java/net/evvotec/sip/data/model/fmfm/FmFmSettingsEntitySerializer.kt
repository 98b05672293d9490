/*
 * Serializes FmFmSettingsEntity by hand into a JsonObject for Gson: strategy and delay first, then
 * a members array with one object per member, written field by field.
 */
package net.evvotec.sip.data.model.fmfm

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes the settings for the server; a member without a ring delay is sent without one. */
class FmFmSettingsEntitySerializer : JsonSerializer<FmFmSettingsEntity> {
    override fun serialize(src: FmFmSettingsEntity, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty("strategy", src.strategy)
            addProperty("delay", src.delay)
            add("members", JsonArray().apply {
                // A null members array is written as an empty array rather than left out.
                src.members.orEmpty().forEach { member ->
                    add(JsonObject().apply {
                        // A null number or type, like a null strategy, goes in as JsonNull through
                        // addProperty.
                        addProperty("number", member.number)
                        member.ringDelay?.let { addProperty("ringDelay", it) }
                        addProperty("type", member.type)
                        addProperty("enabled", member.enabled)
                    })
                }
            })
        }
}
