/*
 * Five display states for a screen part, from loading to gone.
 */
package net.evvotec.anymeeting.calendar.ui.model

enum class ViewState {
    LOADING,
    SUCCESS,
    ERROR,
    FULL_RELOAD,
    GONE,
}
