package net.evvotec.sip.utils.log

import io.reactivex.Flowable
import net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor
import net.evvotec.sip.domain.interactors.logger.ILoggerInteractor
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * At the start, at each new log session and at each change of the logger config, the log upload
 * is scheduled while a log storage is enabled (it sends the files of the sessions before), and
 * cancelled while none is.
 */
class LogWorkerObserver(
    private val loggerInteractor: ILoggerInteractor,
    private val configInteractor: ILoggerConfigInteractor,
) : ILogWorkerObserver {

    private val logger by lazyLogger(AppSoftwareLevel.App, AppFeature.Common)

    override fun observe() {
        Flowable.merge(configInteractor.observeSession(), configInteractor.getConfigChanges())
            .subscribe({
                if (loggerInteractor.isLogsStorageEnabled()) loggerInteractor.scheduleLogsUpload(null)
                else loggerInteractor.cancelLogsUpload()
            }, { logger.error(it, null) })
    }
}
