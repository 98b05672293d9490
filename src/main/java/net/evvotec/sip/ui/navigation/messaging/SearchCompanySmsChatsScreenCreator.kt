/*
 * Creates a fresh SearchCompanySmsChatsFragment without arguments each time create is called; the
 * supplied FragmentFactory plays no part.
 */
package net.evvotec.sip.ui.navigation.messaging

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.fragments.SearchCompanySmsChatsFragment

class SearchCompanySmsChatsScreenCreator : Creator<FragmentFactory, Fragment?> {

    override fun create(factory: FragmentFactory): Fragment {
        return SearchCompanySmsChatsFragment()
    }
}
