/*
 * Contract for storing and reading the current theme id, which may be null both ways.
 */
package net.evvotec.sip.data.datasource.storages.preferences

interface IThemePrefs {
    fun setCurrentThemeId(theme: String?)
    fun getCurrentThemeId(): String?
}
