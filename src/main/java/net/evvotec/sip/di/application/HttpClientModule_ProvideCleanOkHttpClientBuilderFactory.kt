/*
 * Dagger factory that hands out a preconfigured OkHttpClient.Builder. get() delegates to a
 * companion method that takes the module and logs through module.logger before building.
 */
package net.evvotec.sip.di.application

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
class HttpClientModule_ProvideCleanOkHttpClientBuilderFactory(
    private val module: HttpClientModule
) : Factory<OkHttpClient.Builder> {

    override fun get(): OkHttpClient.Builder {
        return provideCleanOkHttpClientBuilder(module)
    }

    companion object {

        @JvmStatic
        fun provideCleanOkHttpClientBuilder(module: HttpClientModule): OkHttpClient.Builder {
            module.logger.debug("[HttpClientModule.provideOkHttpClient]")
            // Connect, read and write timeouts of 30 seconds each
            return OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
        }
    }
}
