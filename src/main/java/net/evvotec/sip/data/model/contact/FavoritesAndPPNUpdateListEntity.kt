/*
 * Collects pending changes to favorite contacts and primary phone entries into one Gson-mapped
 * payload, with separate "add" and "remove" sets for each kind. Every add or remove method creates
 * the nested AddRemoveCollection on first use and stores it back, so a kind never touched stays
 * null. Adding and removing the same item puts it in both sets; nothing cancels out. hasUpdates
 * reports whether any set holds at least one item.
 */
package net.evvotec.sip.data.model.contact

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoritesAndPPNUpdateListEntity(

    @Expose
    @SerializedName("favoriteContacts")
    private var favorites: AddRemoveCollection<FavoriteContactEntity>? = null,

    @Expose
    @SerializedName("ppns")
    private var ppns: AddRemoveCollection<PrimaryPhoneEntity>? = null

) {

    fun addFavorite(entity: FavoriteContactEntity) {
        // The elvis-then-also pattern keeps the collection made on the first call, so later calls
        // reuse the same instance instead of starting over.
        favorites = (favorites ?: AddRemoveCollection()).also {
            it.addItem(entity)
        }
    }

    fun addFavorites(entities: List<FavoriteContactEntity>) {
        favorites = (favorites ?: AddRemoveCollection()).also {
            it.addItems(entities)
        }
    }

    fun addPrimaryPhone(entity: PrimaryPhoneEntity) {
        ppns = (ppns ?: AddRemoveCollection()).also {
            it.addItem(entity)
        }
    }

    fun addPrimaryPhones(entities: List<PrimaryPhoneEntity>) {
        ppns = (ppns ?: AddRemoveCollection()).also {
            it.addItems(entities)
        }
    }

    /**
     * A null collection counts as no change. For example, favorites with one removal and ppns null
     * gives true.
     */
    fun hasUpdates() = (favorites?.hasChanges() == true) || (ppns?.hasChanges() == true)

    fun removeFavorite(entity: FavoriteContactEntity) {
        favorites = (favorites ?: AddRemoveCollection()).also {
            it.removeItem(entity)
        }
    }

    fun removeFavorites(entities: List<FavoriteContactEntity>) {
        favorites = (favorites ?: AddRemoveCollection()).also {
            it.removeItems(entities)
        }
    }

    fun removePrimaryPhones(entities: List<PrimaryPhoneEntity>) {
        ppns = (ppns ?: AddRemoveCollection()).also {
            it.removeItems(entities)
        }
    }

    /**
     * Tracks one kind of change as two lazily created sets, serialized under "add" and "remove".
     */
    data class AddRemoveCollection<T>(

        @Expose
        @SerializedName("remove")
        private var removed: MutableSet<T>? = null,

        @Expose
        @SerializedName("add")
        private var added: MutableSet<T>? = null

    ) {

        fun addItem(item: T) {
            // A HashSet collapses duplicates, so adding an equal entity twice leaves one entry.
            added = (added ?: HashSet()).also {
                it += item
            }
        }

        fun addItems(entity: List<T>) {
            added = (added ?: HashSet()).also {
                it += entity
            }
        }

        /**
         * Null sets count as size 0. Both null gives false, and removed null with added {a, b}
         * gives 0 + 2 > 0, which is true.
         */
        fun hasChanges() = (removed?.size ?: 0) + (added?.size ?: 0) > 0

        fun removeItem(item: T) {
            removed = (removed ?: HashSet()).also {
                it += item
            }
        }

        fun removeItems(entity: List<T>) {
            removed = (removed ?: HashSet()).also {
                it += entity
            }
        }
    }
}
