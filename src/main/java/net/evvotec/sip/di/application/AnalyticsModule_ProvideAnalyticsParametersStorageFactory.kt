/*
 * Dagger factory for the IAnalyticsParametersStorage binding that mirrors
 * AnalyticsModule.provideAnalyticsParametersStorage by returning the provider's
 * AnalyticsParametersStorage as the interface.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.analytics.AnalyticsParametersStorage
import net.evvotec.sip.analytics.IAnalyticsParametersStorage

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class AnalyticsModule_ProvideAnalyticsParametersStorageFactory(
    private val module: AnalyticsModule,
    private val storageProvider: Provider<AnalyticsParametersStorage>
) : Factory<IAnalyticsParametersStorage> {

    /**
     * Nothing is cached here: each call returns whatever storageProvider.get() yields, so any
     * single-instance behaviour comes from how the component wraps this factory.
     */
    override fun get(): IAnalyticsParametersStorage {
        val storage = storageProvider.get()
        return storage
    }
}
