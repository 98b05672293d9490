/*
 * Four positions a chat item can take: none, top, center or bottom.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.features.message.model

enum class GroupPosition {
    NONE,
    TOP,
    CENTER,
    BOTTOM,
}
