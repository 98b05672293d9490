/*
 * Contract for storing a non-null token and reading it back as a nullable String.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface ITokenPrefs {
    fun setToken(token: String)
    fun getToken(): String?
}
