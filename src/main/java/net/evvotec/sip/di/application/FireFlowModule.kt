/*
 * Builds an unscoped IFireFlowApi by placing FireFlowApi over a FireFlowMapper that uses Gson and
 * a time-driven FireFlowReportCompressor.
 */
package net.evvotec.sip.di.application

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import net.evvotec.sip.data.datasource.rest.apis.fireflow.FireFlowApi
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowMapper
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowReportCompressor
import net.evvotec.sip.utils.time.ITime

@Module
class FireFlowModule {

    @Provides
    fun provideFireFlowApi(
        gson: Gson,
        time: ITime
    ): IFireFlowApi {
        // A new mapper and compressor are created for every request, so API instances never share
        // them.
        return FireFlowApi(FireFlowMapper(gson, FireFlowReportCompressor(time)))
    }
}
