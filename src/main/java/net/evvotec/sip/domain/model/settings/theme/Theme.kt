package net.evvotec.sip.domain.model.settings.theme

/** The app's look: light, dark, or the one the system asks for. */
sealed class Theme {
    object Light : Theme()
    object Dark : Theme()
    object System : Theme()
}
