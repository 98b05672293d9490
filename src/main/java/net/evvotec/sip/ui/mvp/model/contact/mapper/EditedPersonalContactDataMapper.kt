/*
 * Reads and writes a contact's single-valued fields, keyed by data type, and builds new contacts
 * with empty fields, all through companion functions that Java calls statically.
 */
package net.evvotec.sip.ui.mvp.model.contact.mapper

import net.evvotec.sip.di.application.user.contact.ContactScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact

@ContactScope
class EditedPersonalContactDataMapper(
    val phoneParser: IPhoneParser
) {

    companion object {
        @JvmStatic
        fun getDataValue(contact: EditedPersonalContact, dataType: EditedPersonalContact.DataType): String? {
            // Gives null both when the type has no entry and when its field holds a null value.
            return contact.singleFields[dataType]?.value
        }

        @JvmStatic
        fun putDataField(contact: EditedPersonalContact, dataType: EditedPersonalContact.DataType, value: String?) {
            // Always stores a new DataField, replacing any field already kept for this type.
            contact.singleFields[dataType] = EditedPersonalContact.DataField(value)
        }

        // Creates a contact with an empty field for every data type that is not hidden.
        @JvmStatic
        fun createContact(id: String, isSharedContact: Boolean): EditedPersonalContact {
            val contact = EditedPersonalContact(
                id = id,
                isSharedContact = isSharedContact
            )
            // Hidden types get no entry, so getDataValue returns null for them until putDataField
            // adds one.
            EditedPersonalContact.DataType.values().filterNot { it.isHidden }.forEach { dataType ->
                contact.singleFields[dataType] = EditedPersonalContact.DataField()
            }
            return contact
        }
    }
}
