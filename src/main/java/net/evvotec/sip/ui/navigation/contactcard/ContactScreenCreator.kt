/*
 * Builds a new ContactCardFragment for a call history entry, passed as a Serializable argument.
 * CallEntry has to be Serializable for putSerializable to accept it.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment

class ContactScreenCreator(private val callEntry: CallEntry) : Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val fragment = ContactCardFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("arg.ARG_CONTACT_CALL_LOG", callEntry)
        }
        return fragment
    }
}
