/*
 * Holds per-user meeting settings in a form Gson can read and write. Only startWithSpeaker,
 * micMute and cameraId carry @Expose and @SerializedName, so a Gson built to skip fields without
 * @Expose writes and reads just those three under the given keys. Those three are private, so
 * outside code can change micMute only through updateMicMute. The other properties are public and
 * have defaults, and audioMute is the only read-only one.
 */
package net.evvotec.anymeeting.meeting.domain.model.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality

data class RalvoTor(
    @SerializedName("startWithSpeaker")
    @Expose
    private var startWithSpeaker: Boolean = true,

    @SerializedName("micMute")
    @Expose
    private var micMute: Boolean = false,

    @SerializedName("cameraId")
    @Expose
    private var cameraId: String? = null,

    val audioMute: Boolean = false,

    var enableDSCP: Boolean = true,

    var enableHardwareAEC: Boolean = true,

    var iceTransportsRelay: Boolean = false,

    var useHWCodecs: Boolean = true,

    var videoQualityWifi: VideoQuality = VideoQuality.DEFAULT,

    var videoQualityCellular: VideoQuality = VideoQuality.DEFAULT,

    var micVolume: Int = 0,

    var videoFilter: VideoFilter = VideoFilter(FilterType.NONE, null),

    var playPrompt: Boolean = false,

    var useConnectionService: Boolean = true
) {
    /**
     * Replaces the private micMute; since it is a constructor property of a data class, the new
     * value also takes part in equals, hashCode and copy.
     */
    fun updateMicMute(micMute: Boolean) {
        this.micMute = micMute
    }
}
