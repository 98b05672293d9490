package net.evvotec.anymeeting.common.data.rest

import net.evvotec.sip.di.application.RestApiModule
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Creates Retrofit services on a base URL, each with its own interceptor on the shared client.
 */
class RestApiServiceGenerator(
    private val retrofitBuilder: Retrofit.Builder,
    private val client: OkHttpClient
) {

    /**
     * Synchronized because the shared builder is changed and then built. The base URL goes through
     * the app's backend setting (RestApiModule.baseUrl).
     */
    @Synchronized
    fun <T> createService(serviceClass: Class<T>, baseUrl: String, interceptor: Interceptor?): T =
        retrofitBuilder
            .baseUrl(RestApiModule.baseUrl(baseUrl))
            .client(if (interceptor == null) client else client.newBuilder().addInterceptor(interceptor).build())
            .build()
            .create(serviceClass)
}
