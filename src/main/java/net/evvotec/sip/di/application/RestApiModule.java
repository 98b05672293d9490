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

    /**
     * System property naming the origin (scheme://host:port, e.g. http://127.0.0.1:8080) that
     * takes the place of each base URL's own host; unset, the hosts in the code are used.
     */
    public static final String BACKEND_PROPERTY = "callscape.backend";

    /**
     * Every base URL goes through here: with the backend property set, the URL keeps its path and
     * takes the property's origin.
     */
    public static String baseUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return backend.replaceAll("/+$", "") + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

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
