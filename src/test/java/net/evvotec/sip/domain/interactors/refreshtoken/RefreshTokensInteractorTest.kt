/*
 * Checks that token refreshing enqueues unique WorkManager work per token type only for tokens
 * that carry a refresh value. It also checks that the work is cancelled once the feature flag
 * turns off. The features repository hands out a BehaviorSubject for any call. The token provider
 * answers any type with a token whose third argument is set only for "scope.api".
 */
package net.evvotec.sip.domain.interactors.refreshtoken

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.Observable
import java.lang.reflect.Proxy
import java.util.Optional
import net.evvotec.sip.authentication.data.datasource.storages.cache.ITokenProvider
import net.evvotec.sip.authentication.data.model.login.ApplicationToken
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.log.logger.LogcatPlatformLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rx.subjects.BehaviorSubject

@RunWith(RobolectricTestRunner::class)
class RefreshTokensInteractorTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only the arguments reach answer, so each stub gives the same answer to every method.
     */
    private inline fun <reified T> proxy(crossinline answer: (Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, args -> answer(args) } as T

    /**
     * get() blocks on the WorkManager future. The list is empty when no work was ever enqueued
     * under that name.
     */
    private fun states(workManager: WorkManager, type: String) =
        workManager.getWorkInfosForUniqueWork("workForRefreshingTokenWithType_$type").get().map { it.state }

    @Test
    fun refreshableTokensGetARefreshWhileTheFeatureIsOn() {
        LoggerFactory.initialize(context, LogcatPlatformLogger)
        // WorkManager may be initialized only once per process, so the guard avoids a second call
        // from another test.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val workManager = WorkManager.getInstance(context)
        // BehaviorSubject replays its latest value to new subscribers, so the interactor sees the
        // feature enabled as soon as it subscribes.
        val feature = BehaviorSubject.create(Feature(isEnabled = true))
        val tokens = proxy<ITokenProvider> { args ->
            val type = args!![0] as String
            // The third argument is non-null only for "scope.api". That is the only type whose
            // work is expected to be enqueued below.
            Observable.just(Optional.of(ApplicationToken(type, "a", if (type == "scope.api") "r" else null, 0L, 3600L)))
        }
        RefreshTokensInteractor(workManager, tokens, proxy<IFeaturesRepository> { feature }).startRefreshingTokens()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), states(workManager, "scope.api"))
        assertEquals(emptyList<WorkInfo.State>(), states(workManager, "scope.sts"))

        // Turning the feature off leaves the work under its name with state CANCELLED, not
        // removed.
        feature.onNext(Feature(isEnabled = false))
        assertEquals(listOf(WorkInfo.State.CANCELLED), states(workManager, "scope.api"))
    }
}
