package net.evvotec.sip.ui.service

/** The app's launcher shortcuts; the application component hands it out. */
interface IShortcutConfigurator
