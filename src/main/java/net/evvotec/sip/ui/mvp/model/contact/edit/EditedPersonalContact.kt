package net.evvotec.sip.ui.mvp.model.contact.edit

import android.content.Context
import androidx.annotation.StringRes
import net.intermedia.mobile_callscape.R

/**
 * A personal contact while it is being created or edited: one text per single-valued field and
 * a list of rows for phones and emails.
 */
data class EditedPersonalContact(
    val id: String,
    val isSharedContact: Boolean,
    val singleFields: MutableMap<DataType, DataField> = mutableMapOf(),
    val multiFields: MutableMap<DataType, MutableList<DataField>> = mutableMapOf()
) {
    val phones: MutableList<DataField>
        get() = multiFields.getOrPut(DataType.PHONE) { mutableListOf() }

    val emails: MutableList<DataField>
        get() = multiFields.getOrPut(DataType.EMAIL) { mutableListOf() }

    /** Whether the single-valued field of [type] holds a non-blank text. */
    fun hasValue(type: DataType): Boolean = !singleFields[type]?.value.isNullOrBlank()

    data class DataField(
        var value: String? = null,
        var type: DataFieldType? = null,
        var isPrimary: Boolean = false
    )

    enum class DataType(val isMultiple: Boolean = false, val isHidden: Boolean = false) {
        DISPLAY_NAME,
        PHONETIC_FIRST_NAME,
        PHONETIC_LAST_NAME,
        COMPANY,
        JOB,
        PHONE(isMultiple = true),
        EMAIL(isMultiple = true),
        LOCATION,
        URL,
        NOTE
    }

    /** The kind of a phone row. */
    enum class DataFieldType(@StringRes private val labelRes: Int) {
        MOBILE(R.string.phone_type_mobile),
        WORK(R.string.phone_type_work),
        HOME(R.string.phone_type_home),
        EXTENSION(R.string.phone_type_extension),
        OTHER(R.string.phone_type_other);

        fun getLabel(context: Context): String = context.getString(labelRes)
    }
}
