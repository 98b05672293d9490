/*
 * Two states for content: still loading, or ready to show.
 */
package net.evvotec.anymeeting.calendar.ui.model

enum class LoadingStatus {
    LOADING,
    READY,
}
