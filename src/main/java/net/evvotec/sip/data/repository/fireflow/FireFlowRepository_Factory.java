/*
 * Creates FireFlowRepository instances from five providers for a Gson instance, an OkHttpClient,
 * the IFireFlowApi, the VoiceV2Api and a FireFlowStatsMapper, deferring each until get is called.
 */
package net.evvotec.sip.data.repository.fireflow;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import com.google.gson.Gson;
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api;
import net.evvotec.sip.data.datasource.rest.apis.fireflow.IFireFlowApi;
import net.evvotec.sip.data.model.quality.fireflow.mapper.FireFlowStatsMapper;
import okhttp3.OkHttpClient;

/**
 * Dagger factory bound to FireFlowRepository.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FireFlowRepository_Factory implements Factory<FireFlowRepository> {
    private final dagger.internal.Provider<Gson> gsonProvider;
    private final dagger.internal.Provider<OkHttpClient> clientProvider;
    private final dagger.internal.Provider<IFireFlowApi> apiProvider;
    private final dagger.internal.Provider<VoiceV2Api> voiceV2ApiProvider;
    private final dagger.internal.Provider<FireFlowStatsMapper> statsMapperProvider;

    /**
     * Parameter order matches the argument order that get passes to the repository constructor.
     */
    public FireFlowRepository_Factory(dagger.internal.Provider<Gson> gsonProvider, dagger.internal.Provider<OkHttpClient> clientProvider, dagger.internal.Provider<IFireFlowApi> apiProvider, dagger.internal.Provider<VoiceV2Api> voiceV2ApiProvider, dagger.internal.Provider<FireFlowStatsMapper> statsMapperProvider) {
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
        this.apiProvider = apiProvider;
        this.voiceV2ApiProvider = voiceV2ApiProvider;
        this.statsMapperProvider = statsMapperProvider;
    }

    @Override
    public FireFlowRepository get() {
        // Java evaluates the arguments left to right, so the providers are queried in field order,
        // once each per call, and every call yields a new repository.
        return new FireFlowRepository(gsonProvider.get(), clientProvider.get(), apiProvider.get(), voiceV2ApiProvider.get(), statsMapperProvider.get());
    }
}
