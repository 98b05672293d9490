/*
 * Dagger module whose single field is a logger tagged with the DI level and the User.Messaging
 * feature; unlike the login and contacts modules, its construction logs nothing.
 */
package net.evvotec.sip.di.application.user;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class MessagingModule {

    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE,
            AppFeature.User.Messaging.INSTANCE);

}
