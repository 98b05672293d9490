/*
 * Writes a list to the data source's DAOs in one of two ways, picked only by which constructor
 * built the object, since both take the same arguments in swapped order. Passing (dataSource,
 * items) sets mode 0, and call() hands the whole list to favoritesDao.replaceAll. Passing (items,
 * dataSource) sets mode 1, and call() splits primary phone entries into personal and AD numbers,
 * marks each one SYNCED, and then replaces personal phones before AD ones.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites

import io.reactivex.internal.util.ExceptionHelper
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.model.contact.PrimaryPhoneEntity

/**
 * Saves favorites (mode 0) or primary phone numbers split into personal and AD ones (mode 1).
 */
class ContactFavoritesAndPPNsSaveCallable : Callable<Unit> {

    /**
     * Set once by the constructor. Only 0 selects the favorites branch; any other value runs the
     * phone-number branch.
     */
    val mode: Int
    val items: List<*>
    val dataSource: ContactFavoritesAndPPNsDataSource

    constructor(dataSource: ContactFavoritesAndPPNsDataSource, items: List<*>) {
        this.mode = 0
        this.dataSource = dataSource
        this.items = items
    }

    constructor(items: List<*>, dataSource: ContactFavoritesAndPPNsDataSource) {
        this.mode = 1
        this.items = items
        this.dataSource = dataSource
    }

    override fun call() {
        when (this.mode) {
            0 -> {
                val localFavorites = this.items
                @Suppress("UNCHECKED_CAST")
                this.dataSource.favoritesDao.replaceAll(localFavorites as List<ContactFavoritesEntity>)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val localPpns = this.items as List<PrimaryPhoneEntity>
                val ppnsDao = this.dataSource.ppnsDao
                // Only entries whose type is the personal-contact type are kept, with id copied
                // into contactId.
                val personal = localPpns.filter { it.type == "privateContact.personalContact" }
                    .map {
                        ContactPersonalEntity.PrimaryPhoneNumber(
                            contactId = it.id, number = it.number,
                            type = it.type, status = SyncStatus.SYNCED
                        )
                    }
                // Entries of the mobile-contact, personal-contact or conference-bridge types are
                // dropped, so mobile and bridge entries end up in neither list.
                val ad = localPpns.filter {
                    !setOf(
                        "privateContact.mobileContact",
                        "privateContact.personalContact",
                        "privateContact.conferenceBridge"
                    ).contains(it.type)
                }
                    .map {
                        ContactADEntity.PrimaryPhoneNumber(
                            contactIdentity = it.id, number = it.number,
                            type = it.type, status = SyncStatus.SYNCED
                        )
                    }
                try {
                    ppnsDao.replaceAllPhones(ArrayList(personal))
                    ppnsDao.replaceAll(ArrayList(ad))
                    Unit
                } catch (e: Exception) {
                    // Rethrown through RxJava's ExceptionHelper, so a checked failure from either
                    // DAO call leaves call() as an unchecked exception.
                    throw ExceptionHelper.wrapOrThrow(e)
                }
            }
        }
    }
}
