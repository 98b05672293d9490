/*
 * Dagger module holding a DI-level logger for the common feature; the AppResources factory uses
 * this logger to log each provision.
 */
package net.evvotec.sip.di.application;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class AppResourcesModule {
    public final Logger logger;

    public AppResourcesModule() {
        this.logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);
    }
}
