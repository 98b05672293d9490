/*
 * Supplies the Retrofit Converter.Factory: get() takes a Gson instance from its provider, writes a
 * debug line through the module's logger and wraps the Gson in a GsonConverterFactory.
 */
package net.evvotec.sip.di.application;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RestApiModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
    public final RestApiModule module;
    public final Provider<Gson> gsonProvider;

    public RestApiModule_ProvideConverterFactoryFactory(RestApiModule module,
            dagger.internal.Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Converter.Factory get() {
        Gson gson = gsonProvider.get();
        // Logging comes before the null check, so the debug line is written even when the provider
        // returns null and get() then throws a NullPointerException.
        module.logger.debug("[RestApiModule.provideConverterFactory]", null);
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return GsonConverterFactory.create(gson);
    }
}
