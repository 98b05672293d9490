package net.evvotec.anymeeting.janus.data.model.analytics

/** What a peer connection reports about its media. */
interface BaseMediaStats
