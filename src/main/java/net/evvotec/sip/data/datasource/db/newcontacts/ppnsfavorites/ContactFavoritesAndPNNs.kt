/*
 * Bundles favorite rows and primary phone number rows into one value.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites


data class ContactFavoritesAndPNNs(
    val favorites: List<ContactFavoritesEntity>,
    val ppns: List<ContactPPNsEntity>
)
