/*
 * Assembles the ISipManager as a USipManager over the SipSdk. It wires in thirteen further
 * collaborators: mappers, codec and network repositories, permission checking, event listeners,
 * call analytics, statistics timing, message parsing, remote config and an executor. Each get()
 * pulls one instance from every provider and hands them positionally to a new USipManager, so each
 * call yields a separate manager object. The object holds only provider references and keeps no
 * other state between calls.
 */
package net.evvotec.sip.di.application.user

import com.daldevo.usip.sdk.SipSdk
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.Executor
import javax.inject.Provider
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.analytics.call.ICallAnalyticsHelper
import net.evvotec.sip.domain.model.sip.SipCodecMapper
import net.evvotec.sip.domain.model.sip.SipErrorCodesMapper
import net.evvotec.sip.domain.model.sip.SipSessionMapper
import net.evvotec.sip.domain.model.sip.SipTransportTypeMapper
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.sip.SipCodecRepository
import net.evvotec.sip.sip.ISipManager
import net.evvotec.sip.sip.SipEventsListenerHolder
import net.evvotec.sip.sip.SipMessageParser
import net.evvotec.sip.sip.SipPermissionChecker
import net.evvotec.sip.sip.SipStatisticsTimerProvider
import net.evvotec.sip.sip.usip.USipManager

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
public class SipManagerModule_ProvidesUSipSdkManagerFactory(
    @JvmField public val module: SipManagerModule,
    @JvmField public val uSipSdkProvider: Provider<SipSdk>,
    sipErrorCodesMapperProvider: dagger.internal.Provider<SipErrorCodesMapper>,
    sipTransportTypeMapperProvider: dagger.internal.Provider<SipTransportTypeMapper>,
    sipCodecMapperProvider: dagger.internal.Provider<SipCodecMapper>,
    sipCodecRepositoryProvider: dagger.internal.Provider<SipCodecRepository>,
    sipPermissionCheckerProvider: dagger.internal.Provider<SipPermissionChecker>,
    @JvmField public val sipEventsListenerHolderProvider: Provider<SipEventsListenerHolder>,
    callAnalyticsHelperProvider: dagger.internal.Provider<ICallAnalyticsHelper>,
    @JvmField public val sipSessionMapperProvider: Provider<SipSessionMapper>,
    sipStatisticsTimerProvider: dagger.internal.Provider<SipStatisticsTimerProvider>,
    @JvmField public val sipMessageParserProvider: Provider<SipMessageParser>,
    remoteConfigProvider: dagger.internal.Provider<IRemoteConfig>,
    networkRepositoryProvider: dagger.internal.Provider<INetworkRepository>,
    @JvmField public val executorProvider: Provider<Executor>
) : Factory<ISipManager> {
    /**
     * Stored with the wider javax.inject.Provider type; the same holds for each body field through
     * networkRepositoryProvider.
     */
    @JvmField
    public val sipErrorCodesMapperProvider: Provider<SipErrorCodesMapper> = sipErrorCodesMapperProvider

    @JvmField
    public val sipTransportTypeMapperProvider: Provider<SipTransportTypeMapper> = sipTransportTypeMapperProvider

    @JvmField
    public val sipCodecMapperProvider: Provider<SipCodecMapper> = sipCodecMapperProvider

    @JvmField
    public val sipCodecRepositoryProvider: Provider<SipCodecRepository> = sipCodecRepositoryProvider

    @JvmField
    public val sipPermissionCheckerProvider: Provider<SipPermissionChecker> = sipPermissionCheckerProvider

    @JvmField
    public val callAnalyticsHelperProvider: Provider<ICallAnalyticsHelper> = callAnalyticsHelperProvider

    /**
     * Holds a Provider of SipStatisticsTimerProvider, so get() calls it once to reach the timer
     * provider object itself, kept in the local statisticsTimerProvider.
     */
    @JvmField
    public val sipStatisticsTimerProvider: Provider<SipStatisticsTimerProvider> = sipStatisticsTimerProvider

    @JvmField
    public val remoteConfigProvider: Provider<IRemoteConfig> = remoteConfigProvider

    @JvmField
    public val networkRepositoryProvider: Provider<INetworkRepository> = networkRepositoryProvider

    /**
     * Resolves every dependency in the same order as the constructor parameters. A provider that
     * throws stops construction before any USipManager exists.
     */
    public override fun `get`(): ISipManager {
        val uSipSdk = uSipSdkProvider.get()
        val sipErrorCodesMapper = sipErrorCodesMapperProvider.get()
        val sipTransportTypeMapper = sipTransportTypeMapperProvider.get()
        val sipCodecMapper = sipCodecMapperProvider.get()
        val sipCodecRepository = sipCodecRepositoryProvider.get()
        val sipPermissionChecker = sipPermissionCheckerProvider.get()
        val eventsListenerHolder = sipEventsListenerHolderProvider.get()
        val callAnalyticsHelper = callAnalyticsHelperProvider.get()
        val sipSessionMapper = sipSessionMapperProvider.get()
        val statisticsTimerProvider = sipStatisticsTimerProvider.get()
        val sipMessageParser = sipMessageParserProvider.get()
        val remoteConfig = remoteConfigProvider.get()
        val networkRepository = networkRepositoryProvider.get()
        val executor = executorProvider.get()
        // Arguments are positional, with the SDK first and the executor last. This list must stay
        // in step with USipManager's constructor.
        return USipManager(
            uSipSdk,
            sipErrorCodesMapper,
            sipTransportTypeMapper,
            sipCodecMapper,
            sipCodecRepository,
            sipPermissionChecker,
            eventsListenerHolder,
            callAnalyticsHelper,
            sipSessionMapper,
            statisticsTimerProvider,
            sipMessageParser,
            remoteConfig,
            networkRepository,
            executor
        )
    }
}
