package net.evvotec.anymeeting.janus.data.model.analytics

/** One entry of a media stats report. */
interface IStatsItem
