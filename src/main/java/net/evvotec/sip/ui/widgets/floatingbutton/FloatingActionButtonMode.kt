package net.evvotec.sip.ui.widgets.floatingbutton

/** What the main screen's floating button opens. */
enum class FloatingActionButtonMode {
    DIAL_PAD,
    NEW_CHAT
}
