/*
 * Dagger module for the calls feature whose constructor creates a logger tagged with the DI
 * software level and the user-calls feature, and logs its own creation.
 */
package net.evvotec.sip.di.application.user.calls;

import dagger.Module;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@Module
public class CallsModule {

    /**
     * Public so the provider factories can read it, for example the network-quality factory, and
     * log under the same tags.
     */
    public final Logger logger;

    public CallsModule() {
        logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.User.Calls.INSTANCE);
        logger.debug("[CallsModule()]", null);
    }
}
