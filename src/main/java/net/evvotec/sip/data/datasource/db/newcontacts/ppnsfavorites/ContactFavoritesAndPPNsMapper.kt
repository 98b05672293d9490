/*
 * Converts stored favorite and primary phone rows into data model entities, keeping ids, types and
 * numbers and dropping each row's sync status.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import net.evvotec.sip.data.model.contact.FavoriteContactEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity
import net.evvotec.sip.di.application.user.UserScope

@UserScope
class ContactFavoritesAndPPNsMapper {
    fun toFavoriteContactEntities(favorites: ArrayList<ContactFavoritesEntity>): ArrayList<FavoriteContactEntity> =
        ArrayList(favorites.map { FavoriteContactEntity(it.contactId, it.contactType) })

    /**
     * The output keeps the input's order and size, and the input list is left unchanged.
     */
    fun toPrimaryPhoneEntities(ppns: ArrayList<ContactPPNsEntity>): ArrayList<PrimaryPhoneEntity> =
        ArrayList(ppns.map { PrimaryPhoneEntity(it.contactId, it.type, it.number) })
}
