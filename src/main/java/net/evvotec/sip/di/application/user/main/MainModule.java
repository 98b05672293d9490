package net.evvotec.sip.di.application.user.main;

import dagger.Module;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

/**
 * Module of the main screen's interactors; its factories build them and log through this logger.
 */
@Module
public class MainModule {
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);
}
