/*
 * Image compressor behind IFileCompressor, whose compress takes a file path and returns an rx
 * Observable of Media.
 */
package net.evvotec.sip.data.utils.media.compression.image

import net.evvotec.sip.data.utils.media.compression.IFileCompressor
import rx.Observable

internal class InstantImageCompressor : IFileCompressor {

    override fun compress(path: String): Observable<Media> {
        TODO()
    }
}
