/*
 * Holds five search trace ids for searching over channels, each slot being a trace id or -1. The
 * trace property is replaced as a whole, and because it is a data class, copy can set a single
 * slot. reset stops every slot and puts back the all -1 default. The companion builds the
 * parameter bundles for these traces.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.di.application.user.UserScope

@UserScope
class SearchOverChannelsAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics) {

    var trace = SearchOverChannelsTrace.DEFAULT

    fun reset() {
        // Every slot is passed to stopTrace with restored false, including slots still at -1.
        stopTrace(trace.searchPeopleForTopChannelsIndex, false)
        stopTrace(trace.searchChannelsForTopChannelsIndex, false)
        stopTrace(trace.searchPeopleIndex, false)
        stopTrace(trace.searchRecentForChannelsIndex, false)
        stopTrace(trace.searchPublicForChannelsIndex, false)
        // Restoring the shared DEFAULT means a later reset passes only -1 ids.
        trace = SearchOverChannelsTrace.DEFAULT
    }

    data class SearchOverChannelsTrace(
        val searchPeopleForTopChannelsIndex: Int,
        val searchChannelsForTopChannelsIndex: Int,
        val searchPeopleIndex: Int,
        val searchRecentForChannelsIndex: Int,
        val searchPublicForChannelsIndex: Int
    ) {
        companion object {
            val DEFAULT =
                SearchOverChannelsTrace(
                    searchPeopleForTopChannelsIndex = -1,
                    searchChannelsForTopChannelsIndex = -1,
                    searchPeopleIndex = -1,
                    searchRecentForChannelsIndex = -1,
                    searchPublicForChannelsIndex = -1
                )
        }
    }

    companion object {
        fun buildSearchParams(searchSource: ParamValues?, queryLength: Int): Params {
            val builder = Params.Builder().apply {
                putValue(ParamNames.SEARCH_OVER_CHANNELS_SOURCE, searchSource)
                // Length goes in under a raw bundle key, e.g. the query "abc" gives
                // SEARCH_STRING_LENGTH 3.
                bundle.putInt("SEARCH_STRING_LENGTH", queryLength)
            }
            return builder.build()
        }

        fun buildErrorParams(throwable: Throwable?): Params {
            val builder = Params.Builder().apply {
                // Result is the throwable mapped through toParamValues, which also receives null
                // when no throwable is given.
                putValue(ParamNames.RESULT, throwable.toParamValues())
            }
            return builder.build()
        }
    }

}
