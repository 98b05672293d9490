/*
 * A callback that takes a favorites and PPNs record and does nothing with it.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs

class SearchFavoritesHandler : (ContactFavoritesAndPNNs) -> Unit {

    override fun invoke(p1: ContactFavoritesAndPNNs) {
    }
}
