/*
 * Creates a fresh NewSmsChannelNameFragment with no arguments whenever the screen is built; the
 * FragmentFactory parameter is ignored.
 */
package net.evvotec.sip.ui.navigation.managechat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.NewSmsChannelNameFragment

class NewSmsChannelNameScreenCreator : Creator<FragmentFactory, Fragment?> {
    override fun create(factory: FragmentFactory): Fragment {
        return NewSmsChannelNameFragment()
    }
}
