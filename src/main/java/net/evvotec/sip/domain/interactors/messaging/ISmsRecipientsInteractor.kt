package net.evvotec.sip.domain.interactors.messaging

import android.net.Uri
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.single.SingleDefer
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleFlatMapPublisher
import net.evvotec.sip.domain.model.smschannel.ProvisionalSmsChannelContact

interface ISmsRecipientsInteractor {
    fun loadRecipients(): Single<*>
    fun loadDefaultRecipient(): Single<*>
    /**
     * Synchronous, unlike the Rx-returning methods here.
     */
    fun hasRecipients(): Boolean
    fun getRecipientCount(): Int
    fun addRecipients(input: String, recipients: Collection<*>): SingleFlatMap<*, *>
    fun removeProvisionalContact(contact: ProvisionalSmsChannelContact): SingleFlatMap<*, *>
    /**
     * Deferred, so the clearing work is only built, and runs anew, on each subscription.
     */
    fun clearRecipients(): CompletableDefer
    /**
     * Nullable, so there may be no recipient input.
     */
    fun getRecipientInput(): String?

    fun saveProvisionalContact(contact: ProvisionalSmsChannelContact): SingleFlatMapCompletable<*>
    /**
     * SingleFlatMapPublisher is a Flowable, so a search can emit many results.
     */
    fun searchContacts(query: String): SingleFlatMapPublisher<*, *>
    /**
     * Deferred, so loading starts only on subscription.
     */
    fun loadChannelContacts(): SingleDefer<*>
    fun loadRecentRecipients(): SingleFlatMap<*, *>
    fun lookupContact(input: String): Single<*>
    fun createContact(input: String, secondaryInput: String): Single<*>

    fun importContactFromUri(uri: Uri): SingleFlatMap<*, *>
    fun importContactsFromFile(uri: Uri): SingleFlatMapCompletable<*>
}
