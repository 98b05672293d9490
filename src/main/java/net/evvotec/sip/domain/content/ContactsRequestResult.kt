/*
 * Pairs a search string with the contacts it matched, as one kind of content request result.
 * Equality and hashing cover both fields, so equal searches with equal contact collections give
 * equal results.
 */
package net.evvotec.sip.domain.content

class ContactsRequestResult(
    val searchString: String,
    val contacts: Collection<Any>,
) : ContentRequestResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactsRequestResult) return false

        // Compared with the collection's own equals, so element order matters for lists but not
        // for sets.
        if (contacts != other.contacts) return false
        if (searchString != other.searchString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contacts.hashCode()
        result = 31 * result + searchString.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContactsRequestResult(contacts=$contacts, searchString=$searchString)"
    }

    companion object {
        /**
         * Shared empty result with a blank search and no contacts.
         */
        val EMPTY = ContactsRequestResult(searchString = "", contacts = emptyList())
    }
}
