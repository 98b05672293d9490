/*
 * Bundles what the calendar module needs to run under the Dependencies contract: an app name,
 * configuration, an OkHttp client builder and a token provider.
 */
package net.evvotec.anymeeting.calendar.api

import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.di.Dependencies
import okhttp3.OkHttpClient

open class CalendarDependencies constructor(
    applicationName: String,
    val configuration: Configuration,
    val okHttpClientBuilder: OkHttpClient.Builder,
    val tokenProvider: ITokenProvider
) : Dependencies {
    /**
     * Stored under a different name because the constructor parameter is not itself a property.
     */
    val appName: String = applicationName
}
