/*
 * Builds an EditStatusMessageFragment whose component argument is always Component.CONTACT, stored
 * as a Serializable under ARG.COMPONENT. ContactCardScreenTransitionsImpl.openContactEditor pushes
 * it.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.EditStatusMessageFragment

class EditStatusMessageScreenCreator : Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val component = EditStatusMessageFragment.Component.CONTACT
        val fragment = EditStatusMessageFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("ARG.COMPONENT", component)
        }
        return fragment
    }
}
