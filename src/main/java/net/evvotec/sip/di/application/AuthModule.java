/*
 * Dagger module for authentication bindings. Its constructor creates a DI-level logger for the
 * authentication feature and logs the module's own creation, and several AuthModule factories use
 * that logger when they provide objects.
 */
package net.evvotec.sip.di.application;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class AuthModule {
    public final Logger logger;

    public AuthModule() {
        Logger logger =
                LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Authentication.INSTANCE);
        this.logger = logger;
        logger.debug("[AuthModule()]", null);
    }
}
