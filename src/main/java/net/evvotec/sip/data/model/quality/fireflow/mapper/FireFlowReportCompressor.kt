package net.evvotec.sip.data.model.quality.fireflow.mapper

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import net.evvotec.sip.utils.time.ITime

/** Shrinks statistics reports: drops values that did not change and indexes repeated strings. */
class FireFlowReportCompressor(val timeProvider: ITime) {

    /**
     * Removes from [report] every value equal to the one under the same key in [previous].
     * Nested objects are compared key by key and removed once nothing in them changed.
     */
    fun removeDuplicates(report: JsonObject, previous: JsonObject) {
        val iterator = report.entrySet().iterator()
        while (iterator.hasNext()) {
            val (key, value) = iterator.next()
            val old = previous.get(key) ?: continue
            if (value is JsonObject && old is JsonObject) {
                removeDuplicates(value, old)
                if (value.size() == 0) iterator.remove()
            } else if (value == old) {
                iterator.remove()
            }
        }
    }

    /**
     * Replaces every key of [json], at any depth, and every string inside its arrays by that
     * string's position in [strings]. Strings not in [strings] yet are appended to it, so a string
     * keeps its index across the reports of a call.
     */
    fun replaceStrings(json: JsonObject, strings: ArrayList<String?>) {
        val entries = json.entrySet().toList()
        entries.forEach { json.remove(it.key) }
        for ((key, value) in entries) {
            json.add(indexOf(key, strings).toString(), replaceIn(value, strings))
        }
    }

    private fun replaceIn(value: JsonElement, strings: ArrayList<String?>): JsonElement = when {
        value is JsonObject -> value.also { replaceStrings(it, strings) }
        value is JsonArray -> JsonArray().also { out ->
            value.forEach { item ->
                out.add(
                    if (item is JsonPrimitive && item.isString) JsonPrimitive(indexOf(item.asString, strings))
                    else replaceIn(item, strings)
                )
            }
        }
        else -> value
    }

    private fun indexOf(string: String, strings: ArrayList<String?>): Int {
        val index = strings.indexOf(string)
        if (index >= 0) return index
        strings.add(string)
        return strings.size - 1
    }
}
