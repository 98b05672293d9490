/*
 * Bundles what a meeting module needs: configuration, token and user-info providers, an HTTP
 * client builder and two activity classes, as a Dependencies implementation.
 */
package net.evvotec.anymeeting.meeting.api

import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.di.Dependencies
import okhttp3.OkHttpClient

open class MeetingDependencies(
    applicationName: String,
    val configuration: Configuration,
    val tokenProvider: ITokenProvider,
    val userInfoProvider: IUserInfoProvider,
    val okHttpClientBuilder: OkHttpClient.Builder,
    mainActivity: Class<*>,
    val meetingActivity: Class<*>
) : Dependencies {
    /**
     * The constructor's application name and main activity are re-exposed under these property
     * names.
     */
    val appName: String = applicationName
    val navigationActivity: Class<*> = mainActivity
}
