package net.evvotec.anymeeting.janus.features.media.video.pager

/** A pager of incoming videos: grid, active talker or screen share. */
interface IVideoManager
