package net.evvotec.sip.analytics.performance

import net.evvotec.sip.domain.analytics.LogPerformanceAnalytics
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.LoggerFactory

/** The Pendo SDK is not in the build: this sink writes what it would send to the app log. */
class PendoPerformanceAnalytics : IPerformanceAnalytics by LogPerformanceAnalytics(
    LoggerFactory.createLogger(AppSoftwareLevel.Domain, AppFeature.User.Analytics)
)
