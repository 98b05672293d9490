/*
 * On click, keeps only the first component of each phone pair and asks the presenter to remove the
 * phone field at index, passing those strings.
 */
package net.evvotec.sip.ui.fragments.contactedit

import android.view.View
import net.evvotec.sip.ui.mvp.model.contact.edit.EditedPersonalContact

class PhoneListSaveClickListener(
    private val phones: List<Pair<String, *>>,
    private val fragment: PersonalContactEditFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val list = this.phones
        // Capacity matches the list size because exactly one string is copied per pair, and an
        // empty phone list passes an empty list rather than null.
        val arrayList = ArrayList<String>(list.size)
        val it = list.iterator()
        while (it.hasNext()) {
            arrayList.add(it.next().first)
        }
        this.fragment.presenter.removeField(EditedPersonalContact.DataType.PHONE, index, arrayList)
    }
}
