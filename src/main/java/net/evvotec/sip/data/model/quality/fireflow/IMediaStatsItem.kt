package net.evvotec.sip.data.model.quality.fireflow

import com.google.gson.Gson
import com.google.gson.JsonObject

/** A sample of media statistics of one call, sent to FireFlow as a report. */
interface IMediaStatsItem {
    val report: Report

    /**
     * One statistics report: named sections (such as "audio", "network", "battery"), each a map
     * of values or of nested maps.
     */
    class Report(private val sections: Map<String, Any?>) {
        /** A fresh JSON tree each call, so callers may change what they get. */
        fun asJson(gson: Gson): JsonObject = gson.toJsonTree(sections).asJsonObject
    }
}
