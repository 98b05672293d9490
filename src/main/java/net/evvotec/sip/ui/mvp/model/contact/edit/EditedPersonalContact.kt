package net.evvotec.sip.ui.mvp.model.contact.edit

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
    enum class DataFieldType { MOBILE, WORK, HOME, EXTENSION, OTHER }
}
