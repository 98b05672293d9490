/*
 * Updates the ppn value together with an optional Uri that may be null.
 */
package net.evvotec.sip.domain.usecase

import android.net.Uri
import io.reactivex.Completable

interface UpdatePPNUseCase {
    fun updatePpn(uri: Uri?, ppn: String): Completable
}
