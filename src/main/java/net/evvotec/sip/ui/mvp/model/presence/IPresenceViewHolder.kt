package net.evvotec.sip.ui.mvp.model.presence

/** A list row that shows a contact's presence and is told when it changes. */
interface IPresenceViewHolder {
    fun onPresenceChanged(presence: UiPresenceStatus)
}
