package net.evvotec.anymeeting.janus.data.model.mapper

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.analytics.IStatsItem
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioOut
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsItem
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoOut
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowStatsExtra
import net.evvotec.anymeeting.janus.util.toJsonObject
import net.evvotec.anymeeting.janus.util.toMutableValueMap

internal object FireFlowStatsMapper {
    var statsConfig: FireFlowStatsExtra.StatsConfig? = null
    var statsAttendee: FireFlowStatsExtra.StatsAttendee? = null

    /**
     * Maps unique track IDs with unique string table of given stats track.
     */
    private val stringTables = mutableMapOf<String, MutableList<Any?>>()

    /**
     * The first call for a trackId sends full stats with plain key names and then creates that
     * track's string table. Later calls send only values changed since previousStatsJson, with
     * keys replaced by table indices and newly added strings listed under "strings".
     */
    fun serializeStats(stats: MediaStatsItem): String? {
        val strings = stringTables[stats.peerId]
        val statsMapJson = stats.report["statsMap"] ?: return null
        val statsDict = statsMapJson.toMutableValueMap()
        val cachedStatsDict = if (strings != null) {
            stats.previousReport?.get("statsMap")?.toMutableValueMap()
        } else null

        // compute difference from previous stats
        if (cachedStatsDict != null && strings != null) {
            diffStats(statsDict, cachedStatsDict)
        }

        // drop "id" keys and flatten nested values of each stats item
        statsDict.forEach { (_, value) ->
            asMap(value)?.let { item ->
                val robustDict = mutableMapOf<Any?, Any?>()
                // Removals go through the iterator and flattened entries are added after the loop,
                // so the map is never changed while it is being iterated. A nested key that
                // matches an outer key overwrites it.
                item.forEachEntry { iterator, (itemKey, itemValue) ->
                    if (itemKey == "id") {
                        iterator.remove()
                    } else {
                        val netValueKey = asMap(itemValue)
                        if (netValueKey != null) {
                            // flatten nesting
                            robustDict.putAll(netValueKey)
                            iterator.remove()
                        }
                    }
                }
                // join flattened
                item.putAll(robustDict)
            }
        }

        // find latest timestamp
        var latestTs = 0L
        statsDict.forEach { (_, value) ->
            val ts = asMap(value)?.let {
                (it["timestampUs"] ?: it[findTimestampKey(it)]).toTimestamp()
            }
            if (ts != null) {
                latestTs = maxOf(latestTs, ts)
            }
        }

        // convert absolute timestamps to relative and remove "timestampUs" key
        statsDict.forEach { (_, value) ->
            val ts = asMap(value)?.let {
                (it.remove("timestampUs") ?: it.remove(findTimestampKey(it))).toTimestamp()
            }
            if (ts != null) {
                if (ts != latestTs) {
                    // Microseconds become relative milliseconds, so the value is zero or negative.
                    // For example, ts 5_000_000 with latest 5_200_000 gives t = -200. Items at
                    // latestTs get no "t".
                    asMap(value)?.put("t", JsonPrimitive((ts - latestTs) / 1000))
                }
            }
        }

        /*
         * Convert stats keys and sub-keys into indices for the string table.
         */
        if (cachedStatsDict != null && strings != null) {
            // size of the string table before new strings are added
            val stringsLength = strings.size
            // Snapshot sizes are taken first, so that only the tail appended by this call is sent.
            replaceStringsWithIndices(statsDict, strings)

            // send only the strings added to the table by this call
            statsDict["strings"] = buildJsonArray {
                for (index in stringsLength until strings.size) {
                    add(JsonPrimitive(strings[index] as String))
                }
            }
        }

        // remove empty nested dictionaries
        statsDict.cleanupEmpty()
        // add latest timestamp to stats dict
        statsDict["t"] = JsonPrimitive(latestTs / 1000)

        // This call sent full names, so the next one for this track starts with an empty table and
        // uses indices.
        if (strings == null) {
            stringTables[stats.peerId] = mutableListOf()
        }

        val json = JsonParser.json.encodeToString(statsDict.toJsonObject())
        // create regex to replace keys surrounded by quotes like "xxx": to xxx:
        val regex = """"(\w+)":""".toRegex()
        // Quoted word keys lose their quotes. For example, {"t":5,"3":1} becomes {t:5,3:1}.
        return json.replace(regex, "$1:")
    }

    /**
     * Leaf values equal to the old ones are dropped. Nested maps are diffed recursively and
     * dropped once they are empty.
     */
    private fun diffStats(newStats: MutableMap<Any?, Any?>, oldStats: MutableMap<Any?, Any?>?) {
        if (oldStats == null) {
            return
        }
        val iterator = newStats.entries.iterator()
        do {
            if (!iterator.hasNext()) {
                break
            }
            val entry = iterator.next()
            val value = entry.value
            val oldValue = oldStats[entry.key]
            // try to get dict from new/old stats to compute the difference
            if (asMap(value)?.let { newDict ->
                    diffStats(newDict, asMap(oldValue))
                    if (newDict.isEmpty()) {
                        iterator.remove()
                    }
                } == null) {
                // Only non-map values reach this point, because for maps the let block yields
                // Unit, which is non-null.
                if (value == oldValue) {
                    iterator.remove()
                }
            }
        } while (true)
    }

    private fun findTimestampKey(map: Map<Any?, Any?>): Any? {
        // Keys are cast to String, so every key must be a String.
        return map.keys.firstOrNull { (it as String).equals("timestampUs", ignoreCase = true) }
    }

    /**
     * Replaces strings in stats data map with their indices and builds string table
     */
    @Suppress("UNCHECKED_CAST")
    private fun replaceStringsWithIndices(
        statsDict: Any?,
        strings: MutableList<Any?>
    ) {
        // String elements of collections become table indices. String values held directly in a
        // map stay as they are. Only map keys and collection elements are indexed.
        when (statsDict) {
            is MutableCollection<*> -> {
                val tmpList = mutableListOf<Any>()

                statsDict.iterator().apply {
                    while (hasNext()) {
                        val item = next()
                        if (item is JsonPrimitive && item.isString) {
                            val v = item.content
                            if (v !in strings) {
                                strings.add(v)
                            }

                            // A string already in the table reuses its first index, so the table
                            // holds no duplicates.
                            tmpList.add(JsonPrimitive(strings.indexOf(item.content)))
                        } else if (item != null) {
                            tmpList.add(item)
                        }
                        // Null elements are dropped. The others are re-added after iteration in
                        // their original order.
                        remove()
                    }
                }

                // add whatever we wanted to add
                tmpList.forEach {
                    (statsDict as MutableCollection<Any>).add(it)
                }
            }
            is MutableMap<*, *> -> {
                asMap(statsDict)?.let { dict ->
                    // convert all keys to string table indices and replace all values recursively
                    val tmpDict = mutableMapOf<String, Any?>()

                    dict.iterator().apply {
                        while (hasNext()) {
                            val entry = next()
                            val key = entry.key

                            // check if keys exist in the string table, add them if not
                            if (key !in strings) {
                                strings.add(key)
                            }

                            // replace string table and nested stuff too if needed
                            replaceStringsWithIndices(entry.value, strings)
                            // remember current entry before iterator.remove() removes it from the map
                            tmpDict[strings.indexOf(entry.key).toString()] = entry.value
                            // The entry is stored under its index as a decimal string, such as
                            // "0", and is re-added after the loop to avoid changing the map during
                            // iteration.
                            remove()
                        }
                    }

                    // add whatever we wanted to add
                    tmpDict.forEach {
                        dict[it.key] = it.value
                    }
                }
            }
        }
    }

    private fun Any?.toTimestamp(): Long? =
        when (this) {
            is JsonPrimitive -> longOrNull
                ?: doubleOrNull?.toLong()
            is Long -> this
            else -> null
        }

    fun IStatsItem.buildStatsKeys(): List<String> {
        val recvTrackId = if (this is MediaStatsVideoIn) {
            "C.$handleId"
        } else {
            null
        }
        // Nulls are dropped, so the "C.<feedId>" key appears only for incoming video.
        return listOfNotNull(
            FireFlowMapper.userId,
            recvTrackId,
            (this as? MediaStatsItem)?.peerId
        )
    }

    fun IStatsItem.getMediaType(): String =
        when (this) {
            is MediaStatsAudioOut -> "audio"
            is MediaStatsVideoOut -> {
                if (!this.isSimulcast) "screen" else "video"
            }
            is MediaStatsVideoIn -> {
                if (!this.isSimulcast) "screen-rx" else "video-rx"
            }
            else -> "video-rx"
        }

    /**
     * Removes empty nested dictionaries, descending into non-empty ones.
     */
    private fun MutableMap<Any?, Any?>.cleanupEmpty() {
        // This is a single pass, so a map emptied by its own cleanup stays. For example,
        // {a:{b:{}}} becomes {a:{}}.
        forEachEntry { iterator, entry ->
            asMap(entry.value)?.let {
                if (it.isEmpty()) {
                    iterator.remove()
                } else {
                    it.cleanupEmpty()
                }
            }
        }
    }

    /**
     * The iterator is passed so the action can remove the current entry safely.
     */
    private fun MutableMap<Any?, Any?>.forEachEntry(
        action: (MutableIterator<MutableMap.MutableEntry<Any?, Any?>>, MutableMap.MutableEntry<Any?, Any?>) -> Unit
    ) {
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            action(iterator, entry)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun asMap(value: Any?): MutableMap<Any?, Any?>? = value as? MutableMap<Any?, Any?>
}
