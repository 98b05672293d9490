/*
 * Appends a conference bridge save to an upstream Completable. The constructor flag picks between
 * storing a new bridge and saving over the bridge at the given URI.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

class ConferenceBridgeSaveTransformer(
    private val isNewContact: Boolean,
    private val interactor: ConferenceBridgeEditInteractor,
    private val number: String,
    private val code: String,
    private val uri: Uri?
) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource {
        return upstream.andThen(
            if (isNewContact) {
                // Deferred so that the interactor runs only after upstream completes, not when the
                // transformer is applied.
                Completable.defer { interactor.saveBackendConferenceBridgeToDataBase(number, code) }
            } else {
                Completable.defer { interactor.getOldConferenceBridgeToSave(uri, number, code) }
            }
        )
    }
}
