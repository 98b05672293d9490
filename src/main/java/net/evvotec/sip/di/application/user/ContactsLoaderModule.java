/*
 * Dagger module for contacts that owns a logger tagged with the DI level and the User.Contacts
 * feature. The logger is public because ContactsLoaderModule_ProvideEmptyUriHolderFactory logs
 * through module.logger.
 */
package net.evvotec.sip.di.application.user;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@dagger.Module
public class ContactsLoaderModule {

    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE,
            AppFeature.User.Contacts.INSTANCE);

    public ContactsLoaderModule() {
        logger.debug("[ContactsLoaderModule()]", null);
    }

}
