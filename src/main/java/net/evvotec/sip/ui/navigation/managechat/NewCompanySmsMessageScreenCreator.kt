/*
 * Maps the new company SMS message screen to a fresh SearchCompanySmsContactsFragment with no
 * arguments; the FragmentFactory parameter is not consulted.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.SearchCompanySmsContactsFragment

class NewCompanySmsMessageScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return SearchCompanySmsContactsFragment()
    }
}
