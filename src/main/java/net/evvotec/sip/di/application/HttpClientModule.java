/*
 * Dagger module for HTTP client bindings. Its constructor creates a DI-level logger for the common
 * feature, logs the module's own creation, and keeps the logger in a public field.
 */
package net.evvotec.sip.di.application;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class HttpClientModule {
    public final Logger logger;

    public HttpClientModule() {
        Logger logger =
                LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);
        this.logger = logger;
        logger.debug("[HttpClientModule()]", null);
    }
}
