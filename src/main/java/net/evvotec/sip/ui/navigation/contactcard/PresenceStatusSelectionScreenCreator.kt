/*
 * Builds a PresenceStatusSelectionFragment with its component argument set to Component.CONTACT
 * under ARG.COMPONENT. ContactCardScreenTransitionsImpl.dismiss pushes it from the contact step.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment

class PresenceStatusSelectionScreenCreator : Creator<FragmentFactory, Fragment> {
    override fun create(fragmentFactory: FragmentFactory): Fragment {
        val component = PresenceStatusSelectionFragment.Component.CONTACT
        val fragment = PresenceStatusSelectionFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("ARG.COMPONENT", component)
        }
        return fragment
    }
}
