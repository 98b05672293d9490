/*
 * Parcelable notification payload that pairs a mutable action type and action with a Bundle of
 * extras, filled through the put methods as Serializable values. The no-arg constructor starts
 * from the EMPTY values and a new Bundle.
 */
package net.evvotec.sip.domain.model.notifications

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class NotificationData(
    var actionType: NotificationActionType,
    var action: NotificationAction,
    val extras: Bundle
) : Parcelable {

    constructor() : this(
        NotificationActionType.EMPTY,
        NotificationAction.EMPTY,
        Bundle()
    )

    constructor(actionType: NotificationActionType) : this() {
        this.actionType = actionType
    }

    fun putSerializableExtra(key: String?, extra: Serializable) {
        extras.putSerializable(key, extra)
    }

    /**
     * Unlike putSerializableExtra, this accepts a null value but needs a non-null key.
     */
    fun putExtra(key: String, extra: Serializable?) {
        extras.putSerializable(key, extra)
    }

    companion object {
        @JvmField
        val EMPTY = NotificationData()
    }
}
