package net.evvotec.anymeeting.janus.features.analytics

import net.evvotec.anymeeting.janus.data.model.analytics.CallRatingData
import net.evvotec.anymeeting.janus.features.IManager

/** Keeps the stats of the meeting running in a scope, for the call rating asked after it. */
interface IMeetingStatsManager : IManager {
    /** Null before the meeting's scope starts and after it ends. */
    val callRatingData: CallRatingData?
}
