/*
 * Supplies ICpuRepository by building a CpuRepository from a CPU usage sampler and a statistics
 * timer provider, each taken from its own provider on every get().
 */
package net.evvotec.sip.di.application.user

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.repository.device.CpuRepository
import net.evvotec.sip.domain.repository.device.ICpuRepository
import net.evvotec.sip.sip.SipStatisticsTimerProvider
import net.evvotec.sip.utils.cpu.CpuUsageSampler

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
/**
 * Each get() pairs a newly obtained sampler with the timer provider in
 * a new CpuRepository.
 */
public class SipManagerModule_ProvideCpuRepositoryFactory(
    @JvmField public val module: SipManagerModule,
    cpuUsageSamplerProvider: Provider<CpuUsageSampler>,
    @JvmField public val timerProvider: Provider<SipStatisticsTimerProvider>
) : Factory<ICpuRepository> {
    @JvmField
    public val cpuUsageSamplerProvider: Provider<CpuUsageSampler> = cpuUsageSamplerProvider

    public override fun `get`(): ICpuRepository {
        val cpuUsageSampler = cpuUsageSamplerProvider.get()
        val sipStatisticsTimerProvider = timerProvider.get()
        // The sampler goes first and the timer provider second, in the order CpuRepository's
        // constructor expects.
        return CpuRepository(cpuUsageSampler, sipStatisticsTimerProvider)
    }
}
