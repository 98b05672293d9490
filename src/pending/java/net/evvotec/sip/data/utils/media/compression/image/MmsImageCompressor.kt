/*
 * Compresses an image for the messaging attachments feature: compress builds an rx Observable of
 * Media from the path, the 800 * 1024 = 819,200 size constant and this compressor, and the class
 * carries a logger tagged at the Utils level.
 */
package net.evvotec.sip.data.utils.media.compression.image

import com.google.android.datatransport.runtime.scheduling.jobscheduling.f
import net.evvotec.sip.data.utils.media.compression.IFileCompressor
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger
import rx.Emitter
import rx.Observable

internal class MmsImageCompressor : IFileCompressor {

    val logger = createLogger(AppSoftwareLevel.Utils, AppFeature.User.Messaging.Attachments)

    override fun compress(path: String): Observable<Media> {
        // With BackpressureMode.LATEST, only the newest Media is kept when the subscriber lags
        // behind.
        return Observable.create(f(path, MAX_IMAGE_SIZE, this), Emitter.BackpressureMode.LATEST)
    }

    companion object {
        /**
         * 800Kb.
         */
        private const val MAX_IMAGE_SIZE: Long = 800 * 1024
    }
}
