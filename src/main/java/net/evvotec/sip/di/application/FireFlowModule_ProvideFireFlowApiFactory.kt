/*
 * Dagger factory that matches FireFlowModule.provideFireFlowApi. It resolves Gson and ITime from
 * dagger.internal providers, then assembles the API from the innermost part outward.
 */
package net.evvotec.sip.di.application

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import net.evvotec.sip.data.datasource.rest.apis.fireflow.FireFlowApi
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowMapper
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowReportCompressor
import net.evvotec.sip.utils.time.ITime

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class FireFlowModule_ProvideFireFlowApiFactory(
    private val module: FireFlowModule,
    private val gsonProvider: dagger.internal.Provider<Gson>,
    private val timeProvider: dagger.internal.Provider<ITime>
) : Factory<IFireFlowApi> {

    /**
     * Each call returns a new chain of objects; nothing is cached.
     */
    override fun get(): IFireFlowApi {
        val gson = gsonProvider.get()
        val time = timeProvider.get()
        // Construction runs inside out: the compressor needs the time source, the mapper needs
        // Gson and that compressor, and FireFlowApi needs the mapper.
        val mapper = FireFlowMapper(gson, FireFlowReportCompressor(time))
        return FireFlowApi(mapper)
    }
}
