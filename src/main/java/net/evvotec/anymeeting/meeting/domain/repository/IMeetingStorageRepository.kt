package net.evvotec.anymeeting.meeting.domain.repository

import android.content.Context
import android.net.Uri

import java.io.File

import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor

/**
 * getAccessToken and getRefreshToken give the name and email last used to join; setAccessToken
 * adds a meeting code to the remembered shortcuts.
 */
interface IMeetingStorageRepository {

    fun getRalvoTor(): RalvoTor

    fun getSavedMicVolume(): Int

    fun getSavedVideoFilter(): VideoFilter

    fun getAccessToken(): String?

    fun getRefreshToken(): String?

    fun isDiagnosticsEnabled(): Boolean

    fun isTutorialShown(): Boolean

    fun isCallRatingShown(): Boolean

    fun getDeviceToken(): String?

    fun setAccessToken(shortcut: String)

    fun clearSession()

    /**
     * Suspends for the write; returns the saved file name, or null when removed or not saved.
     */
    suspend fun saveAvatar(uri: Uri?): String?

    /**
     * Saves the meeting code, name and email of a join; only the meeting code must be present.
     */
    fun saveCredentials(meetingCode: String, name: String?, email: String?)

    fun setNotificationsEnabled(enabled: Boolean)

    /**
     * Takes a Context and a target File along with the rating and security settings.
     */
    fun saveCallRating(
        context: Context,
        uri: File?,
        attendeeData: CallRatingData?,
        securitySettings: MeetingSecuritySettings?
    )

    fun saveAttendantLimit(micVolume: Int)

    fun saveVideoFilter(videoFilter: VideoFilter)
}
