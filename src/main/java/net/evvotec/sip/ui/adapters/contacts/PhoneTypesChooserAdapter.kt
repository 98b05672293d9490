/*
 * Feeds a dropdown with the localized label of each EditedPersonalContact.DataFieldType.
 */
package net.evvotec.sip.ui.adapters.contacts

import android.content.Context
import android.widget.ArrayAdapter
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact

class PhoneTypesChooserAdapter(context: Context) : ArrayAdapter<String>(
    context,
    android.R.layout.simple_dropdown_item_1line,
    android.R.id.text1,
    EditedPersonalContact.DataFieldType.values().map {
        it.getLabel(context)
    }
)
