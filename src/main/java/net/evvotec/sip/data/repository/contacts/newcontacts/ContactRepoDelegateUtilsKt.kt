/*
 * Matches SMS jids to contacts by searching the caller's contact source with phone numbers derived
 * from each jid. getContactBySmsJids searches with full numbers, records hits through
 * indexContactsByKeys, then searches once more without the country code for the jids still
 * unmatched. Both passes write into one LinkedHashMap, which is the emitted result.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams

/**
 * For each contact, takes its first phone whose primary or fallback key is in jidByNumber and
 * stores the contact under that jid. A later contact resolving to the same jid replaces the
 * earlier one.
 */
fun <K, P, D> indexContactsByKeys(
    contacts: List<D>,
    jidByNumber: Map<K, String?>,
    contactNumbersSelector: (D) -> List<P>,
    primaryKeySelector: (P) -> K,
    fallbackKeySelector: (P) -> K,
    contactByJid: MutableMap<String, D>
) {
    for (contact in contacts) {
        val listPhone =
            contactNumbersSelector(contact).firstOrNull { phone ->
                jidByNumber.containsKey(primaryKeySelector(phone)) || jidByNumber.containsKey(
                    fallbackKeySelector(phone)
                )
            }
        if (listPhone != null) {
            // A key present but mapped to null still ends the phone search above, so a contact
            // whose primary and fallback lookups are both null is skipped rather than tried with
            // its other phones.
            val jid = jidByNumber[primaryKeySelector(listPhone)]
                ?: jidByNumber[fallbackKeySelector(listPhone)]
            if (jid != null) {
                contactByJid[jid] = contact
            }
        }
    }
}

fun <T, P> getContactBySmsJids(
    smsJids: Collection<String>,
    phoneParser: IPhoneParser,
    searchByNumbers: (Collection<String>) -> Single<List<T>>,
    contactNumbersSelector: (T) -> List<P>,
    primaryKeySelector: (P) -> String,
    fallbackKeySelector: (P) -> String
): Single<Map<String, T>> {
    val paramsByJid: MutableMap<String, PhoneSearchParams.ByJidAsNumber> = smsJids
        .associateWith { jid -> PhoneSearchParams.ByJidAsNumber(jid, phoneParser) }
        .toMutableMap()

    // If two jids produce the same searchNumber, associateBy keeps the later jid, so only that jid
    // can match in this pass.
    val jidByNumberWithCountryCode = paramsByJid.entries.associateBy(
        { it.value.searchNumber },
        { it.key }
    )

    return searchByNumbers(jidByNumberWithCountryCode.keys)
        .flatMap { foundContacts ->
            val contactByJid = LinkedHashMap<String, T>()
            indexContactsByKeys(
                foundContacts,
                jidByNumberWithCountryCode,
                contactNumbersSelector,
                primaryKeySelector,
                fallbackKeySelector,
                contactByJid
            )
            // Removing matched jids leaves paramsByJid holding only the unmatched ones for the
            // retry.
            for (jid in contactByJid.keys) {
                paramsByJid.remove(jid)
            }
            if (paramsByJid.isEmpty()) {
                Single.just(contactByJid)
            } else {
                // Jids not matched by the full number are searched again without the country code
                val jidByNumberWithoutCountryCode = paramsByJid.entries.associateBy(
                    { it.value.searchNumberWithoutCountryCode },
                    { it.key }
                )
                // Retry keys cover only unmatched jids, so this pass adds entries and never
                // replaces first-pass matches.
                searchByNumbers(jidByNumberWithoutCountryCode.keys)
                    .map { foundContactsByNumbersWithoutCountryCode ->
                        indexContactsByKeys(
                            foundContactsByNumbersWithoutCountryCode,
                            jidByNumberWithoutCountryCode,
                            contactNumbersSelector,
                            primaryKeySelector,
                            fallbackKeySelector,
                            contactByJid
                        )
                        contactByJid
                    }
            }
        }
}
