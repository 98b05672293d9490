/*
 * Declares the Dagger module for softphone calls. Building an instance creates its logger and
 * writes one debug line; the interactor factory also logs through that logger.
 */
package net.evvotec.sip.di.application.user.softphone

import dagger.Module
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

@Module
class SoftphoneModule {

    /**
     * Public so the provider factories holding this module can log through it.
     */
    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.DI, AppFeature.User.Calls)

    init {
        logger.debug("[SoftphoneModule]")
    }
}
