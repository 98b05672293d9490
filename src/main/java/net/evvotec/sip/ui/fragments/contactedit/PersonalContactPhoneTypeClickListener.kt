/*
 * When a phone type is picked, shows its label in textView and sets the type of the phone at
 * fieldIndex in the presenter's edited contact.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import net.evvotec.sip.ui.adapters.contacts.PhoneTypesChooserAdapter
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact

class PersonalContactPhoneTypeClickListener(private val textView: TextView, private val adapter: PhoneTypesChooserAdapter, private val fragment: PersonalContactEditFragment, private val fieldIndex: Int) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(AdapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        textView.text = adapter.getItem(position) as CharSequence?
        val field = fragment.presenter.editedContact?.phones?.get(fieldIndex)
        if (field != null) {
            // The list position serves as the enum ordinal, so the adapter must list types in
            // DataFieldType order. A position past the last constant throws
            // ArrayIndexOutOfBoundsException.
            field.type = EditedPersonalContact.DataFieldType.values()[position]
        }
    }
}
