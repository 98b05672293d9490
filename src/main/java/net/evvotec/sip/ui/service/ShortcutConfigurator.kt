package net.evvotec.sip.ui.service

/** The user component injects it (it takes nothing yet). */
class ShortcutConfigurator : IShortcutConfigurator
