/*
 * Builds a ContactCardFragment for a contact URI, passed in its string form. ContactScreenCreator
 * builds the same fragment type from a call history entry under a different key.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.contactcard.ContactCardFragment

class ContactUriScreenCreator(private val contactUri: Uri) : Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val fragment = ContactCardFragment()
        fragment.arguments = Bundle().apply {
            putString("arg.ARG_CONTACT_URI", contactUri.toString())
        }
        return fragment
    }
}
