package net.evvotec.sip.di.application;

import dagger.Module;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Module for REST wiring. Its constructor logs once when the component creates it.
 */
@Module
public class RestApiModule {

    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);

    public RestApiModule() {
        logger.debug("[RestApiModule()]", null);
    }

    /**
     * Returns a builder with no base URL set. Retrofit's build() throws unless the caller sets one
     * first.
     */
    public static Retrofit.Builder createRetrofitBuilder(
            CallAdapter.Factory callAdapterFactory,
            Converter.Factory converterFactory
    ) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .validateEagerly(false);
    }

}
