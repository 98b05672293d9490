/*
 * Reads and writes meeting-related settings, last-used identity values, a shortcut history and a
 * custom avatar image, spread across three preference stores and one private app file. getRalvoTor
 * assembles a settings object from a stored JSON blob and then overwrites its fields from
 * individual keys that other methods here write, such as MIC_VOLUME, the VIDEO_FILTER keys and
 * PLAY_MUTE_AUDIO_PROMPT. Several methods pair up on one key, so a save in one and a read in the
 * other must keep the same key and store. saveAvatar and getDeviceToken share the avatar file name
 * in filesDir, and saveCallRating pulls stored values into a log upload request.
 */
package net.evvotec.anymeeting.meeting.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.common.data.cache.IDeviceIdStorage
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.extensions.ui.stableKey
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingStorageRepository
import net.evvotec.logger.util.LogsUploadWorker

/**
 * Each key is bound to one store: user choices live in userPrefs, the meeting code, email and
 * tutorial flag in appPrefs, and codec and debug flags in debugPrefs.
 */
class MeetingStorageRepository(
    private val appContext: Context,
    private val deviceStorage: IDeviceIdStorage,
    private val userPrefs: PrefsStorage,
    private val appPrefs: PrefsStorage,
    private val debugPrefs: PrefsStorage
) : IMeetingStorageRepository {

    /**
     * The name goes to userPrefs while the code and email go to appPrefs; getAccessToken and
     * getRefreshToken read these back.
     */
    override fun saveCredentials(meetingCode: String, name: String?, email: String?) {
        appPrefs.storeString("LAST_MEETING_CODE", meetingCode)
        userPrefs.storeString("LAST_NAME", name)
        appPrefs.storeString("LAST_EMAIL", email)
    }

    override fun getRalvoTor(): RalvoTor {
        // Fields set in the apply block replace whatever the JSON blob held, so the individual
        // keys always win over MEETING_SETTINGS.
        return (userPrefs.getJsonData("MEETING_SETTINGS", RalvoTor::class.java) ?: RalvoTor())
            .apply {
                // When the user never set DSCP, the remote config flag decides.
                enableDSCP = userPrefs.getBoolean(
                    "DSCP",
                    RemoteConfig.getBoolean("enableDSCP")
                )
                enableHardwareAEC =
                    userPrefs.getBoolean("HARDWARE_AEC_ENABLED", true)
                iceTransportsRelay =
                    userPrefs.getBoolean("ICE_TRANSPORTS", false)
                useHWCodecs =
                    debugPrefs.getBoolean("USE_HW_CODEC", true)
                // Quality is stored as an index string; "1" selects entries[1], while "abc", a
                // missing key or an out-of-range number maps through -1 to DEFAULT.
                videoQualityWifi = userPrefs.getString(appContext.getString(R.string.settings_key_bandwidth_video_wifi))
                    ?.toIntOrNull().let { index ->
                        VideoQuality.entries.getOrElse(index ?: -1) { VideoQuality.DEFAULT }
                    }
                videoQualityCellular = userPrefs.getString(appContext.getString(R.string.settings_key_bandwidth_video_cellular))
                    ?.toIntOrNull().let { index ->
                        VideoQuality.entries.getOrElse(index ?: -1) { VideoQuality.DEFAULT }
                    }
                micVolume = userPrefs.getInt(
                    "MIC_VOLUME",
                    RemoteConfig.getIntWithDefault("defaultMicVolume", 0)
                )
                // Built from the same two keys that saveVideoFilter writes.
                videoFilter = VideoFilter(
                    FilterType.entries[userPrefs.getInt("VIDEO_FILTER_TYPE", 0)],
                    userPrefs.getString("VIDEO_FILTER_RESOURCE")
                )
                // Mirrors isDiagnosticsEnabled, so it follows PLAY_MUTE_AUDIO_PROMPT and its
                // locale-based default.
                playPrompt = isDiagnosticsEnabled()
                useConnectionService =
                    userPrefs.getBoolean("USE_CONNECTION_SERVICE", true)
            }
    }

    /**
     * Returns the email stored by saveCredentials.
     */
    override fun getRefreshToken(): String? {
        return appPrefs.getString("LAST_EMAIL")
    }

    /**
     * Returns the name stored by saveCredentials.
     */
    override fun getAccessToken(): String? {
        return userPrefs.getString("LAST_NAME")
    }

    override fun getSavedVideoFilter(): VideoFilter {
        // An ordinal outside the current FilterType entries falls back to NONE.
        val type = FilterType.entries.getOrElse(
            userPrefs.getInt("VIDEO_FILTER_TYPE", 0)
        ) { FilterType.NONE }
        return VideoFilter(type, userPrefs.getString("VIDEO_FILTER_RESOURCE"))
    }

    override fun saveVideoFilter(videoFilter: VideoFilter) {
        // Only the ordinal is persisted, so reordering FilterType entries changes what stored
        // values mean.
        val filterData = videoFilter.type.ordinal
        userPrefs.storeInt("VIDEO_FILTER_TYPE", filterData)
        userPrefs.storeString("VIDEO_FILTER_RESOURCE", videoFilter.resource)
    }

    /**
     * Uses the same key and remote default as the micVolume field in getRalvoTor.
     */
    override fun getSavedMicVolume(): Int {
        return userPrefs.getInt(
            "MIC_VOLUME",
            RemoteConfig.getIntWithDefault("defaultMicVolume", 0)
        )
    }

    /**
     * Writes MIC_VOLUME, which getSavedMicVolume and getRalvoTor read.
     */
    override fun saveAttendantLimit(micVolume: Int) {
        userPrefs.storeInt("MIC_VOLUME", micVolume)
    }

    /**
     * Keeps a most-recent-first history; with "b|a" stored, passing "a" removes it and reinserts
     * it at the front, giving "a|b".
     */
    override fun setAccessToken(shortcut: String) {
        val shorts = userPrefs.getString("LAST_SHORTCUTS")
        if (shorts == null) {
            userPrefs.storeString("LAST_SHORTCUTS", shortcut)
        } else {
            // An existing entry equal to the shortcut is removed, so it is moved to the front
            // rather than duplicated.
            val v = shorts.split(LINE_SEPARATOR).toMutableList().apply {
                remove(shortcut)
                add(0, shortcut)
            }
            // Because new entries go in front, truncation drops the oldest ones.
            val value = v.take(
                50 // Limits the number of last shortcuts stored
            ).joinToString("|")
            userPrefs.storeString("LAST_SHORTCUTS", value)
        }
    }

    /**
     * Only sets DRIVING_MODE_VIEWED, which makes isTutorialShown return true.
     */
    override fun clearSession() {
        appPrefs.storeBoolean("DRIVING_MODE_VIEWED", true)
    }

    /**
     * Writes the key isDiagnosticsEnabled reads.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        userPrefs.storeBoolean("PLAY_MUTE_AUDIO_PROMPT", enabled)
    }

    override suspend fun saveAvatar(uri: Uri?): String? {
        // Image decoding and file writes block, so they run on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // A null uri removes any saved avatar and reports no file.
            if (uri == null) {
                appContext.deleteFile(MEETING_CUSTOM_AVATAR_NAME)
                null
            } else {
                val isSaved = runCatching {
                    // A width of 1024 with height 0 keeps the aspect ratio, and onlyScaleDown
                    // leaves smaller images alone: 3000x2000 becomes about 1024x683, while 800x600
                    // is unchanged.
                    val bitmap = Picasso.get().load(uri).resize(1024, 0).onlyScaleDown().let {
                        it.stableKey(appContext.stableKey(uri))
                        // A synchronous load; if it throws, runCatching catches it before the
                        // delete below, so the previous file stays.
                        it.get()
                    }
                    appContext.deleteFile(MEETING_CUSTOM_AVATAR_NAME)
                    appContext.openFileOutput(
                        MEETING_CUSTOM_AVATAR_NAME,
                        Context.MODE_PRIVATE
                    ).use {
                        // The quality value is ignored for lossless PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    // Wrapped separately so a recycle failure does not mark the save as failed.
                    runCatching { bitmap.recycle() }
                }.isSuccess
                // Returns the bare file name inside filesDir, not a full path.
                if (isSaved) MEETING_CUSTOM_AVATAR_NAME else null
            }
        }
    }

    override fun getDeviceToken(): String? {
        // Checks the file that saveAvatar writes and reports its name only if it exists as a
        // regular file.
        val f = File(appContext.filesDir, MEETING_CUSTOM_AVATAR_NAME)
        return if (f.exists() && f.isFile) MEETING_CUSTOM_AVATAR_NAME else null
    }

    /**
     * With no stored value, this is true everywhere except under the Japan locale.
     */
    override fun isDiagnosticsEnabled(): Boolean {
        return userPrefs.getBoolean(
            "PLAY_MUTE_AUDIO_PROMPT",
            Locale.getDefault() != Locale.JAPAN
        )
    }

    override fun saveCallRating(
        context: Context,
        uri: File?,
        attendeeData: CallRatingData?,
        securitySettings: MeetingSecuritySettings?
    ) {
        // Nothing is enqueued unless the remote flag is on and a log file is given.
        if (RemoteConfig.getBoolean("uploadFireStoreLogs") && uri != null) {
            val settings = getRalvoTor()
            LogsUploadWorker.enqueueRequest(
                appContext = context,
                file = uri,
                email = (attendeeData?.email ?: getRefreshToken()),
                name = (attendeeData?.accountName ?: getAccessToken()),
                code = attendeeData?.meetingId,
                attendeeId = attendeeData?.deviceId,
                attendeeLoginId = attendeeData?.deviceName,
                enableDscp = settings.enableDSCP,
                iceTransportsRelay = settings.iceTransportsRelay,
                qualityCellular = settings.videoQualityCellular.name.lowercase(),
                qualityWifi = settings.videoQualityWifi.name.lowercase(),
                canMuteOthers = securitySettings?.canMuteOthers,
                autoLockMeeting = securitySettings?.autoLockMeeting,
                canUnmuteAudio = securitySettings?.canUnmuteAudio,
                canShareScreenOrVideo = securitySettings?.canShareScreenOrVideo,
                canUnmuteWebcam = securitySettings?.canUnmuteWebcam,
                isHost = attendeeData?.isHostEmail ?: false,
                appName = context.getString(context.applicationInfo.labelRes),
                configurationString = EnvConfig.getEnvironmentName(),
                appVersion = "1.276.4",
                deviceId = deviceStorage.deviceId
            )
        }
    }

    /**
     * Returns the DEBUG_MODE flag from debugPrefs.
     */
    override fun isCallRatingShown(): Boolean {
        return debugPrefs.getBoolean("DEBUG_MODE")
    }

    /**
     * Becomes true once clearSession has run.
     */
    override fun isTutorialShown(): Boolean {
        return appPrefs.getBoolean(
           "DRIVING_MODE_VIEWED"
        )
    }

    companion object {
        /**
         * Used for splitting, and it must match the "|" string used when joining in
         * setAccessToken.
         */
        private const val LINE_SEPARATOR = '|'
        private const val MEETING_CUSTOM_AVATAR_NAME = "custom_bg.png"
    }
}
