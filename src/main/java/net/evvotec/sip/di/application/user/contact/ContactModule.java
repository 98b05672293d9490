/*
 * Dagger module for the contacts feature whose constructor only logs its creation under the DI
 * software level and user-contacts feature tags.
 */
package net.evvotec.sip.di.application.user.contact;

import dagger.Module;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

@Module
public class ContactModule {
    public ContactModule() {
        // The logger is a local variable, not a field, so no factory can log through this module
        // the way the calls module's factories can.
        final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.User.Contacts.INSTANCE);
        logger.debug("[ContactModule()]", null);
    }
}
