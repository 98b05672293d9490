package net.evvotec.sip.data.datasource.storages.preferences

interface IThemePrefs {
    fun setTheme(theme: String)
    /**
     * Nullable, so callers need a fallback when no theme is returned.
     */
    fun getTheme(): String?
}
