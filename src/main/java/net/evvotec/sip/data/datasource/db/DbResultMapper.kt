/*
 * Turns a value into another value according to a fixed type code, for use as an RxJava Function.
 * Several codes ignore the input and return a constant: an empty Optional, an empty contact
 * result, an empty list, false or an empty string. Code 8 merges ContactFavoritesAndPNNs sources.
 * Code 10 replaces a ContactNotFoundException with a pair of nulls and passes any other throwable
 * on as an error. The default code wraps an Observable so that it retries, takes one item, times
 * out and materializes.
 */
package net.evvotec.sip.data.datasource.db

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.data.model.contact.ContactResultsEntity
import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.IChatJidProvider
import net.evvotec.sip.data.model.messaging.db.MentionChatMarkerEntity
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.data.model.messaging.db.isMentionedIn
import net.evvotec.sip.domain.interactors.main.FieldValueExtractor
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors
import kotlin.Pair

class DbResultMapper(private val type: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        // The casts are unchecked, so an input of the wrong type throws ClassCastException at the
        // point where it is cast.
        return when (type) {
            0 -> Optional.of(o as UploadFileRecordEntry)
            1 -> Optional.empty<Any>()
            2 -> (o as IChatJidProvider).chatJid
            3 -> {
                val entry = o as ChatEntry
                Observable.just(MentionChatMarkerEntity(entry.jid, entry.isMentionedIn()))
            }
            4 -> (o as ChatEntry).jid
            5 -> {
                val entry = o as ChatEntry
                Observable.just(MentionChatMarkerEntity(entry.jid, entry.isMentionedIn()))
            }
            6 -> ContactResultsEntity(emptyArray<ContactEntity>())
            7 -> listOf<String>()
            8 -> {
                val sources = o as Array<*>
                // Elements that are not ContactFavoritesAndPNNs are skipped, and the remaining
                // ones are merged in array order.
                val contactFavoritesAndPpns =
                    sources.asIterable().filterIsInstance<ContactFavoritesAndPNNs>()

                // merges the favorites and PPNs of all sources
                val contactFavorites = contactFavoritesAndPpns.flatMapTo(LinkedList()) { it.favorites }
                val contactPpns = contactFavoritesAndPpns.flatMapTo(LinkedList()) { it.ppns }

                ContactFavoritesAndPNNs(contactFavorites, contactPpns)
            }

            9 -> false
            // Code 10 expects a Throwable. A missing contact is turned into a normal pair of
            // nulls, while any other error stays an error.
            10 -> if (o is ContactNotFoundException) Observable.just(Pair(null, null)) else Observable.error<Any>(
                (o as Throwable)
            )

            11 -> ""
            12 -> ""
            13 -> (o as VoicemailSettings).mailboxId
            14 -> (o as Collection<*>).stream().map(FieldValueExtractor(0))
                .collect(Collectors.toList())
            15 -> false
            else -> {
                (o as Observable<*>).retry(9L)
                    .take(1L)
                    .timeout(10000L, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .materialize()
            }
        }
    }
}
