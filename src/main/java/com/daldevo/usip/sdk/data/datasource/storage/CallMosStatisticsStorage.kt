package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.statistics.UCallMosStatistics

interface CallMosStatisticsStorage {
    fun removeMosStatistics(id: Int)
    fun putMosStatistics(id:Int, audioMos: Double, isAudioMosCalculationAllowed: Boolean)
    /**
     * Returns zeros, marked not available, when no MOS statistics are stored for this id.
     */
    operator fun get(id: Int): UCallMosStatistics
}
