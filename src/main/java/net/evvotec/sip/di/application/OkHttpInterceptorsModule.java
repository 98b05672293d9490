/*
 * Dagger module object that carries two loggers for the interceptor factories: diLogger, which the
 * factories' get() methods use to trace provider calls at the DI level, and httpsLogger, tagged
 * with the HTTPS protocol level.
 */
package net.evvotec.sip.di.application;

import dagger.Module;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@Module
public class OkHttpInterceptorsModule {

    public final Logger diLogger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);
    public final Logger httpsLogger = LoggerFactory.INSTANCE.createLogger(
            AppSoftwareLevel.DataSource.Network.Protocol.HTTPS.INSTANCE, AppFeature.Common.INSTANCE);

    public OkHttpInterceptorsModule() {
        diLogger.debug("[OkHttpInterceptorsModule()]", null);
    }

}
