/*
 * Picks the Completable a chain continues with: when result is true the upstream is dropped for
 * one running a ContactADCallable over the interactor, channel jid and included jids, otherwise
 * the upstream passes through unchanged.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.internal.operators.completable.CompletableFromCallable
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADCallable

class ManageChatCompletableTransformer(
    val result: Boolean,
    val interactor: ManageChatInteractor,
    val channelJid: String,
    val includedJids: List<String?>
) : CompletableTransformer {
    override fun apply(completable: Completable): CompletableSource {
        var source = completable
        if (result) {
            source = CompletableFromCallable(ContactADCallable(10, interactor, channelJid, includedJids))
        }
        return source
    }
}
