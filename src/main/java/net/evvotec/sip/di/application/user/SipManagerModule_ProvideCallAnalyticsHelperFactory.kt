/*
 * Builds the call analytics helper in two layers. An inner CallAnalyticsHelper is made from the
 * context and six device and app repositories. It is wrapped in a ConfigurableCallAnalyticsHelper
 * that also receives the remote config. Each get() asks all eight providers once and returns a new
 * wrapper around a new inner helper, typed as ICallAnalyticsHelper.
 */
package net.evvotec.sip.di.application.user

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.analytics.call.CallAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ConfigurableCallAnalyticsHelper
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.domain.repository.device.IBatteryRepository
import net.evvotec.sip.domain.repository.device.ICpuRepository
import net.evvotec.sip.domain.repository.device.IMicRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.fireflow.IFireFlowRepository

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Suppress(
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
)
public class SipManagerModule_ProvideCallAnalyticsHelperFactory(
    @JvmField public val module: SipManagerModule,
    contextProvider: dagger.internal.Provider<@JvmSuppressWildcards Context>,
    remoteConfigProvider: dagger.internal.Provider<@JvmSuppressWildcards IRemoteConfig>,
    @JvmField public val fireFlowRepositoryProvider: Provider<@JvmSuppressWildcards IFireFlowRepository>,
    appStateRepositoryProvider: dagger.internal.Provider<@JvmSuppressWildcards IAppStateRepository>,
    batteryRepositoryProvider: dagger.internal.Provider<@JvmSuppressWildcards IBatteryRepository>,
    networkRepositoryProvider: dagger.internal.Provider<@JvmSuppressWildcards INetworkRepository>,
    @JvmField public val cpuRepositoryProvider: Provider<@JvmSuppressWildcards ICpuRepository>,
    @JvmField public val micRepositoryProvider: Provider<@JvmSuppressWildcards IMicRepository>
) : Factory<@JvmSuppressWildcards ICallAnalyticsHelper> {
    @JvmField
    public val contextProvider: Provider<@JvmSuppressWildcards Context> = contextProvider

    @JvmField
    public val remoteConfigProvider: Provider<@JvmSuppressWildcards IRemoteConfig> = remoteConfigProvider

    @JvmField
    public val appStateRepositoryProvider: Provider<@JvmSuppressWildcards IAppStateRepository> =
        appStateRepositoryProvider

    @JvmField
    public val batteryRepositoryProvider: Provider<@JvmSuppressWildcards IBatteryRepository> =
        batteryRepositoryProvider

    @JvmField
    public val networkRepositoryProvider: Provider<@JvmSuppressWildcards INetworkRepository> =
        networkRepositoryProvider

    /**
     * The remote config is resolved alongside the rest, but it goes only to the outer wrapper and
     * never to the inner helper.
     */
    public override fun `get`(): ICallAnalyticsHelper {
        val context = contextProvider.get()
        val remoteConfig = remoteConfigProvider.get()
        val fireFlowRepository = fireFlowRepositoryProvider.get()
        val appStateRepository = appStateRepositoryProvider.get()
        val batteryRepository = batteryRepositoryProvider.get()
        val networkRepository = networkRepositoryProvider.get()
        val cpuRepository = cpuRepositoryProvider.get()
        val micRepository = micRepositoryProvider.get()
        // The wrapper takes the remote config first and the inner helper second. The inner helper
        // takes context, fire-flow, app state, battery, network, CPU and mic repositories in that
        // order.
        return ConfigurableCallAnalyticsHelper(
            remoteConfig,
            CallAnalyticsHelper(
                context,
                fireFlowRepository,
                appStateRepository,
                batteryRepository,
                networkRepository,
                cpuRepository,
                micRepository
            )
        )
    }
}
