/*
 * Retrofit converter factory that picks a response-body converter by exact type lookup in the
 * injected map, with no subtype or generic matching.
 */
package net.evvotec.sip.di.application.factory

import androidx.compose.runtime.internal.StabilityInferred
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class TeleAgentFactory(
    val parsers: Map<Type, Converter<*, *>>
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A type missing from the map yields null, which tells Retrofit to try its next registered
        // converter factory.
        return parsers[type] as Converter<ResponseBody, *>?
    }

}
