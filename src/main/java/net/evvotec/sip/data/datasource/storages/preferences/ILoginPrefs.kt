/*
 * Contract for a logged-in flag that can be set, queried and cleared. The setter takes no value.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface ILoginPrefs {
    fun setLoggedIn()
    fun isLoggedIn(): Boolean
    fun clearLoggedIn()
}
