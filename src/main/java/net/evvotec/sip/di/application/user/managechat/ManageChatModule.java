/*
 * Chat-management Dagger module holding a DI-level, messaging-feature logger. Field initializers
 * run before the constructor body, so the debug call finds the logger set.
 */
package net.evvotec.sip.di.application.user.managechat;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class ManageChatModule {
    public final Logger logger =
            LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.User.Messaging.INSTANCE);

    public ManageChatModule() {
        logger.debug("[ManageChatModule()]", null);
    }
}
