package net.evvotec.sip.di.application

/**
 * Gives the names under which SharedPrefs keeps some values, by number. The names are hidden from
 * readers of this source and are not part of it, so nothing here implements this type.
 */
interface KeyProvider {
    fun getKey(index: Int): String
}
