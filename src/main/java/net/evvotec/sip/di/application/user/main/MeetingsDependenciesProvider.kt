/*
 * Builds, on first use, the dependency bundles that the calendar, meeting and join features need
 * from the host app. Each bundle is a Kotlin lazy that first runs initLogging, then pulls shared
 * pieces from further lazies: the meeting configuration, one OkHttp builder with interceptors
 * added, one token provider backed by the refresh-token repository, and one user-info provider
 * backed by the contact repository. Bundles built from the same provider instance therefore share
 * those objects. The app name is read from resources when the provider is constructed.
 */
package net.evvotec.sip.di.application.user.main

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.calendar.api.CalendarDependencies
import net.evvotec.anymeeting.common.data.auth.ITokenProvider
import net.evvotec.anymeeting.common.data.model.Configuration
import net.evvotec.anymeeting.common.data.model.auth.ApplicationToken
import net.evvotec.anymeeting.join.api.JoinDependencies
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider
import net.evvotec.anymeeting.meeting.api.MeetingDependencies
import net.evvotec.logger.Analytics
import net.evvotec.logger.IAnalytics
import net.evvotec.logger.LoggerFactory
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.MeetingActivity
import net.evvotec.sip.utils.http.HttpLoggingInterceptorExt
import net.evvotec.sip.utils.http.UserAgentInterceptor
import net.evvotec.sip.utils.log.MeetingLogger
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import okhttp3.OkHttpClient

@StabilityInferred(parameters = 0)
class MeetingsDependenciesProvider(
    private val refreshTokenRepository: IRefreshTokenRepository,
    private val okHttpClientBuilder: OkHttpClient.Builder,
    private val httpLoggingInterceptor: HttpLoggingInterceptorExt,
    private val contactRepository: IContactRepository,
    private val applicationContext: Context,
    private val meetingAnalytics: IAnalytics,
) {
    companion object {
        /**
         * Sets up the meeting logger factory and analytics once per provider instance: getAndSet
         * flips the flag atomically, so of any number of callers, concurrent ones included, only
         * the first sees false and goes on, while the rest return at once.
         */
        fun initLogging(dependenciesProvider: MeetingsDependenciesProvider) {
            val wasInitialized = dependenciesProvider.loggingInitialized.getAndSet(true)
            if (wasInitialized) return

            LoggerFactory.initWith(MeetingLogger())
            Analytics.initWith(dependenciesProvider.applicationContext, dependenciesProvider.meetingAnalytics)
        }
    }

    private val logger: Lazy<ILogger> = createLogger(AppSoftwareLevel.Domain, AppFeature.User.Meetings)
    /**
     * Guard for initLogging; starts false, is set to true by the first call and is never reset.
     */
    private val loggingInitialized: AtomicBoolean = AtomicBoolean(false)
    /**
     * Read eagerly in the constructor, so the context must be usable when the provider is created;
     * the same string is passed as applicationName to every bundle.
     */
    val appName = applicationContext.getString(R.string.app_launcher_name)

    /**
     * Adapts refresh-token repository results to the meeting library's ApplicationToken; both
     * methods use the same scope string and the same mapping, differing only in which repository
     * call they make.
     */
    private class MeetingsTokenProvider(
        private val refreshTokenRepository: IRefreshTokenRepository,
    ) : ITokenProvider {
        override fun forceRefreshedApiToken(): ApplicationToken? {
            // A null token from the repository becomes a null ApplicationToken. For example,
            // receivedDate 100 and ttl 3600 give expiresAt 3,700,000 ms.
            val token = refreshTokenRepository.forceRefreshToken("scope.firebird")
            return token?.let {
                ApplicationToken(
                    accessToken = it.accessToken,
                    tokenType = it.tokenType,
                    idToken = null,
                    refreshToken = null,
                    expiresAt = TimeUnit.SECONDS.toMillis(it.receivedDate + it.ttl),
                    scope = it.tokenType,
                )
            }
        }

        // Same mapping as forceRefreshedApiToken, but asks the repository for a normal refresh
        // instead of a forced one; null from the repository again yields null.
        override fun getRefreshedApiToken(): ApplicationToken? {
            val token = refreshTokenRepository.refreshToken("scope.firebird")
            return token?.let {
                ApplicationToken(
                    accessToken = it.accessToken,
                    tokenType = it.tokenType,
                    idToken = null,
                    refreshToken = null,
                    expiresAt = TimeUnit.SECONDS.toMillis(it.receivedDate + it.ttl),
                    scope = it.tokenType,
                )
            }
        }
    }

    private class UserInfoProvider(
        private val contactRepository: IContactRepository,
        private val logger: ILogger,
    ) : IUserInfoProvider {
        /**
         * Runs a blocking request for the current user on the calling thread. A RuntimeException
         * is logged as a warning and turned into null, and a result that is not an
         * ActiveDirectoryContact also becomes null through the safe cast.
         */
        private fun fetchCurrentContact(): ActiveDirectoryContact? {
            return try {
                contactRepository.requestCurrentUser().blockingGet() as? ActiveDirectoryContact
            } catch (e: RuntimeException) {
                logger.warningWithMessage(e, "[Request current user failed]", null)
                null
            }
        }

        /**
         * Answers from the app-wide login state, without touching the contact repository.
         */
        override fun isLoggedIn(): Boolean = CallScapeApp.isLoggedIn()

        /**
         * Every getter starts its own request, so reading avatar, name and email costs three
         * blocking calls, and a failure leaves only that one value null.
         */
        override fun getUserAvatar(): String? = fetchCurrentContact()?.avatarUrl

        override fun getUserName(): String? = fetchCurrentContact()?.name

        override fun getUserEmail(): String? = fetchCurrentContact()?.details?.email
    }

    // The build's environment value is matched against the known meeting backends
    val configuration: Lazy<Configuration> =
        lazy {
            // As written both compared values are "pub", so the first branch matches and PUB is
            // returned; QA and DEV are reached only if the compared value changes.
            when {
                "pub".equals("pub", ignoreCase = true) -> Configuration.PUB
                "pub".equals("qa", ignoreCase = true) -> Configuration.QA
                else -> Configuration.DEV
            }
        }

    /**
     * Each bundle lazy calls initLogging first, so whichever bundle is built first sets up logging
     * and the others skip it. Kotlin's default lazy is synchronized, so each bundle is built at
     * most once per provider.
     */
    val calendarDependencies: Lazy<CalendarDependencies> =
        lazy {
            initLogging(this@MeetingsDependenciesProvider)
            CalendarDependencies(
                applicationName = appName,
                configuration = configuration.value,
                okHttpClientBuilder = lazyOkHttpClientBuilder.value,
                tokenProvider = tokenProvider.value,
            )
        }

    val meetingDependencies: Lazy<MeetingDependencies> =
        lazy {
            initLogging(this@MeetingsDependenciesProvider)
            // Also hands over the MainActivity and MeetingActivity classes, and shares the same
            // token and user-info providers as the other bundles.
            MeetingDependencies(
                applicationName = appName,
                configuration = configuration.value,
                tokenProvider = tokenProvider.value,
                userInfoProvider = userInfoProvider.value,
                okHttpClientBuilder = lazyOkHttpClientBuilder.value,
                mainActivity = MainActivity::class.java,
                meetingActivity = MeetingActivity::class.java,
            )
        }

    val joinDependencies: Lazy<JoinDependencies> =
        lazy {
            initLogging(this@MeetingsDependenciesProvider)
            // Needs no configuration, HTTP client or tokens, only the app name and the shared
            // user-info provider.
            JoinDependencies(
                applicationName = appName,
                userInfoProvider = userInfoProvider.value,
            )
        }

    private val lazyOkHttpClientBuilder: Lazy<OkHttpClient.Builder> =
        lazy {
            // Adds interceptors to the injected builder itself rather than to a copy; the lazy
            // ensures they are added only once, and the user-agent interceptor is registered ahead
            // of the logging one, so it comes first in OkHttp's interceptor chain.
            okHttpClientBuilder.apply {
                addInterceptor(UserAgentInterceptor())
                addInterceptor(httpLoggingInterceptor)
            }
        }

    private val tokenProvider: Lazy<MeetingsTokenProvider> =
        lazy {
            MeetingsTokenProvider(refreshTokenRepository)
        }

    private val userInfoProvider: Lazy<UserInfoProvider> =
        lazy {
            // Reading logger.value here creates the logger only when the user-info provider is
            // first needed.
            UserInfoProvider(contactRepository, logger.value)
        }
}
