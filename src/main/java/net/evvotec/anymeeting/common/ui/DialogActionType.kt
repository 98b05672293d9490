package net.evvotec.anymeeting.common.ui

/**
 * Which button closed a dialog.
 */
enum class DialogActionType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
