/*
 * Declares a memberless interface that DefaultCallStatisticsViewModel implements.
 */
package net.evvotec.sip.ui.viewmodel.callstatistics

interface CallStatisticsViewModel {
}
