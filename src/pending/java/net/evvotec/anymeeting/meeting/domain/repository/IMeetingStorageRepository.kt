package net.evvotec.anymeeting.meeting.domain.repository

import android.content.Context
import android.net.Uri

import java.io.File

import net.evvotec.anymeeting.common.data.model.CallRatingData
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.meeting.domain.model.settings.RalvoTor

/**
 * accessToken is non-null, while refreshToken and deviceToken may be null.
 */
interface IMeetingStorageRepository {

    val ralvoTor: RalvoTor

    val savedMicVolume: Int

    val savedVideoFilter: VideoFilter

    val accessToken: String

    val refreshToken: String?

    val isDiagnosticsEnabled: Boolean

    val isTutorialShown: Boolean

    val isCallRatingShown: Boolean

    val deviceToken: String?

    fun setAccessToken(token: String?)

    fun clearSession()

    /**
     * Suspends for the write and reports success as a Boolean.
     */
    suspend fun saveAvatar(uri: Uri): Boolean

    /**
     * Saves all three values in one call; only accessToken must be present.
     */
    fun saveCredentials(accessToken: String, refreshToken: String?, deviceToken: String?)

    fun setNotificationsEnabled(enabled: Boolean)

    /**
     * Takes a Context and a target File along with the rating and security settings.
     */
    fun saveCallRating(
        context: Context,
        file: File,
        callRatingData: CallRatingData,
        securitySettings: MeetingSecuritySettings
    )

    fun saveMicVolume(volume: Int)

    fun saveVideoFilter(filter: VideoFilter)
}
