/*
 * A VideoDisableReason that only passes its nullable video type upward.
 */
package net.evvotec.anymeeting.janus.data.model.errors

class VideoDisabledByLowBandwidth(videoType: VideoType?) : VideoDisableReason(videoType)
