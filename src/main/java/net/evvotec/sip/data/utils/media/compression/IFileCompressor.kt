/*
 * Declares compression of the file at a path, delivered through an RxJava Observable of
 * unspecified item type.
 */
package net.evvotec.sip.data.utils.media.compression

import rx.Observable

interface IFileCompressor {
    fun compress(path: String): Observable<*>
}
