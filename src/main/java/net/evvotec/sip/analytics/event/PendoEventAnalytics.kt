package net.evvotec.sip.analytics.event

import net.evvotec.sip.domain.analytics.LogEventAnalytics
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/** The Pendo SDK is not in the build: this sink writes what it would send to the app log. */
class PendoEventAnalytics : IEventAnalytics by LogEventAnalytics(
    LoggerFactory.createLogger(AppSoftwareLevel.Domain, AppFeature.User.Analytics)
)
