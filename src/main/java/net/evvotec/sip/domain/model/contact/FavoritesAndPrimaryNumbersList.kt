/*
 * Holds no state: any two instances are equal, hash to zero and print identical fixed text.
 */
package net.evvotec.sip.domain.model.contact

class FavoritesAndPrimaryNumbersList {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FavoritesAndPrimaryNumbersList
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "FavoritesAndPrimaryNumbersList(favorites=null, ppn=null)"
}
