package net.evvotec.anymeeting.janus.util

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A JSON object as a mutable map that can be edited in place: nested objects become mutable maps,
 * arrays mutable lists, primitives stay JSON primitives. Anything but an object gives an empty map.
 */
fun JsonElement.toMutableValueMap(): MutableMap<Any?, Any?> =
    (this as? JsonObject)?.mapValuesTo(mutableMapOf<Any?, Any?>()) { it.value.toMutableValue() } ?: mutableMapOf()

private fun JsonElement.toMutableValue(): Any? = when (this) {
    is JsonObject -> toMutableValueMap()
    is JsonArray -> mapTo(mutableListOf()) { it.toMutableValue() }
    else -> this
}

/** Turns a map built by [toMutableValueMap] (keys by their string form) back into a JSON object. */
fun Map<*, *>.toJsonObject(): JsonObject =
    JsonObject(entries.associate { (key, value) -> key.toString() to value.toJsonValue() })

private fun Any?.toJsonValue(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is Map<*, *> -> toJsonObject()
    is Collection<*> -> JsonArray(map { it.toJsonValue() })
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    else -> JsonPrimitive(toString())
}
