package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import net.evvotec.sip.data.model.contact.FavoriteContactEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity

/**
 * Holds the favorites and the primary phone numbers side by side as separate lists.
 */
data class ContactFavoritesAndPNNs(
    val favorites: List<FavoriteContactEntity>,
    val ppns: List<PrimaryPhoneEntity>
)
