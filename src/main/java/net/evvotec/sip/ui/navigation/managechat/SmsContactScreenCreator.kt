/*
 * Supplies a fresh SearchSmsContactsFragment with no arguments for Screens.smsContactScreen; the
 * passed FragmentFactory is not used to build it.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.SearchSmsContactsFragment

class SmsContactScreenCreator : Creator<FragmentFactory, Fragment?> {

    override fun create(factory: FragmentFactory): Fragment {
        return SearchSmsContactsFragment()
    }
}
