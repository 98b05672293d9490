/*
 * Assembles a FireFlowRepository on each get() call. First it pulls six dependencies: Gson, an
 * OkHttp builder, a logging interceptor, the FireFlow API, the voice API and the stats mapper.
 * Then it adds the interceptor to the builder and builds the OkHttpClient that the repository
 * receives. The order matters: the interceptor must be added before build(), because the client
 * records the builder's state at that point. Two constructor parameters are concrete factory
 * types, but the fields store them as ordinary providers of their products.
 */
package net.evvotec.sip.di.application.user

import com.google.gson.Gson
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper_Factory
import net.evvotec.sip.data.repository.fireflow.FireFlowRepository
import net.evvotec.sip.di.application.HttpClientModule_ProvideCleanOkHttpClientBuilderFactory
import net.evvotec.sip.domain.repository.fireflow.IFireFlowRepository
import net.evvotec.sip.utils.http.HttpLoggingInterceptorExt
import okhttp3.OkHttpClient

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class RepositoryModule_ProvideFireFlowRepositoryFactory(
  gsonProvider: dagger.internal.Provider<Gson>,
  okHttpBuilderProvider: HttpClientModule_ProvideCleanOkHttpClientBuilderFactory,
  loggingInterceptorProvider: dagger.internal.Provider<HttpLoggingInterceptorExt>,
  fireFlowApiProvider: dagger.internal.Provider<IFireFlowApi>,
  voiceV2ApiProvider: dagger.internal.Provider<VoiceV2Api>,
  statsMapperProvider: FireFlowStatsMapper_Factory
) : Factory<IFireFlowRepository> {
  @JvmField
  val gsonProvider: Provider<Gson> = gsonProvider

  /**
   * The constructor gets the clean-builder factory and keeps it as a
   * Provider<OkHttpClient.Builder>. get() changes the builder it returns in place.
   */
  @JvmField
  val okHttpBuilderProvider: Provider<OkHttpClient.Builder> = okHttpBuilderProvider

  @JvmField
  val loggingInterceptorProvider: Provider<HttpLoggingInterceptorExt> = loggingInterceptorProvider

  @JvmField
  val fireFlowApiProvider: Provider<IFireFlowApi> = fireFlowApiProvider

  @JvmField
  val voiceV2ApiProvider: Provider<VoiceV2Api> = voiceV2ApiProvider

  /**
   * FireFlowStatsMapper_Factory is accepted as the provider of the mapper, and its product goes
   * straight to the repository.
   */
  @JvmField
  val statsMapperProvider: Provider<FireFlowStatsMapper> = statsMapperProvider

  public override fun `get`(): IFireFlowRepository {
    // All dependencies are fetched before any of them is used, in the order of the constructor
    // arguments.
    val gson = gsonProvider.get()
    val okHttpBuilder = okHttpBuilderProvider.get()
    val loggingInterceptor = loggingInterceptorProvider.get()
    val fireFlowApi = fireFlowApiProvider.get()
    val voiceV2Api = voiceV2ApiProvider.get()
    val statsMapper = statsMapperProvider.get()
    // The logging interceptor is added before build(), so the built client carries it.
    okHttpBuilder.addInterceptor(loggingInterceptor)
    // build() captures the builder's current interceptors. Changes made to the builder after this
    // line do not reach the client that this repository holds.
    return FireFlowRepository(gson, okHttpBuilder.build(), fireFlowApi, voiceV2Api, statsMapper)
  }
}
