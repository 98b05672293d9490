/*
 * A VideoDisableReason that passes its video type upward and also keeps a VideoMode.
 */
package net.evvotec.anymeeting.janus.data.model.errors

import net.evvotec.anymeeting.janus.data.model.pager.VideoMode

class VideoDisabledByVideoMode(type: VideoDisableReason.VideoType?, val mode: VideoMode) : VideoDisableReason(type)
