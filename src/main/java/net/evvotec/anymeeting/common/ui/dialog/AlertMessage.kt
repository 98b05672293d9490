package net.evvotec.anymeeting.common.ui.dialog

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import java.io.Serializable
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

/**
 * What an alert dialog shows: its id (handed back with the pressed button), style, texts and the
 * data handed back with the button.
 */
data class AlertMessage(
    val id: String? = null,
    @StyleRes val style: Int? = null,
    val message: StringWrapper? = null,
    val title: StringWrapper? = null,
    val checkBox: StringWrapper? = null,
    val acceptButton: StringWrapper? = null,
    val neutralButton: StringWrapper? = null,
    val cancelButton: StringWrapper? = null,
    val data: Bundle? = null
) : Serializable {

    /**
     * The same from string resources.
     */
    constructor(
        id: String? = null,
        @StyleRes style: Int? = null,
        @StringRes message: Int,
        @StringRes title: Int? = null,
        @StringRes checkBox: Int? = null,
        @StringRes acceptButton: Int? = null,
        @StringRes neutralButton: Int? = null,
        @StringRes cancelButton: Int? = null,
        data: Bundle? = null
    ) : this(
        id,
        style,
        StringResourceWrapper(message),
        title?.let { StringResourceWrapper(it) },
        checkBox?.let { StringResourceWrapper(it) },
        acceptButton?.let { StringResourceWrapper(it) },
        neutralButton?.let { StringResourceWrapper(it) },
        cancelButton?.let { StringResourceWrapper(it) },
        data
    )
}
