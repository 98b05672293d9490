package net.evvotec.sip.di.application

/**
 * Stand-in: gives the names under which SharedPrefs keeps some values, by number. The real names
 * are hidden from readers of this source and are not part of it, so each value is named by its
 * index alone (`getKey(20)` is "20"): that keeps the values apart and reveals or makes up no name.
 */
class KeyProvider {
    fun getKey(index: Int): String = index.toString()
}
