/*
 * Dagger module that holds a logger tagged with the DI software level and the Authentication
 * feature, and writes a debug line each time an instance is constructed.
 */
package net.evvotec.sip.di.application.login;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class LoginModule {

    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE,
            AppFeature.Authentication.INSTANCE);

    public LoginModule() {
        // Field initializers run before the constructor body, so logger is already set here.
        logger.debug("[LoginModule()]", null);
    }

}
