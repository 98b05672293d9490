/*
 * Builds Retrofit service proxies from a shared Retrofit.Builder and base OkHttpClient. Both
 * methods change that shared builder, setting its base URL and client, before building, which is
 * why they are synchronized. Any settings applied to it stay in place for later calls.
 */
package net.evvotec.sip.utils.http

import java.util.concurrent.TimeUnit
import net.evvotec.sipdata.utils.TextUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

open class RestApiServiceGenerator(
    val retrofitBuilder: Retrofit.Builder,
    val client: OkHttpClient
) {

    /**
     * A null baseUrl keeps whatever URL the shared builder last had. An extra interceptor is added
     * to a derived client, so the base client is left unchanged.
     */
    @Synchronized
    fun createService(serviceClass: Class<*>?, baseUrl: String?, interceptor: Interceptor?): Any? {
        if (baseUrl != null) {
            retrofitBuilder.baseUrl(baseUrl)
        }
        return retrofitBuilder
            .client(
                if (interceptor == null) client
                else client.newBuilder().addInterceptor(interceptor).build()
            )
            .build()
            .create(serviceClass)
    }

    /**
     * Changes the caller's builder directly, setting 30-second connect, read and write timeouts.
     * Interceptors are added in list order, the first list as application interceptors and the
     * second as network interceptors.
     */
    @Synchronized
    fun createServiceWithInterceptors(
        builder: OkHttpClient.Builder,
        serviceClass: Class<*>?,
        interceptors: List<Interceptor>?,
        networkInterceptors: ArrayList<Interceptor>?
    ): Any {
        val unit = TimeUnit.MILLISECONDS
        builder.run {
            connectTimeout(30000L, unit)
            readTimeout(30000L, unit)
            writeTimeout(30000L, unit)

            interceptors?.let {
                for (interceptor in it) {
                    builder.addInterceptor(interceptor)
                }
            }

            networkInterceptors?.let {
                for (interceptor in it) {
                    addNetworkInterceptor(interceptor)
                }
            }
        }
        return retrofitBuilder.run {
            baseUrl(if (TextUtil.isEmpty(null)) "http://stuburl/" else null)
            client(builder.build())
                .build()
                .create(serviceClass)
        }
    }
}
