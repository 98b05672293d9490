/*
 * Builds the Cicerone navigation targets for the profile area: each nested Creator, when its
 * create method is called, constructs a new fragment, or an Intent for the contact card, and
 * attaches any arguments in a Bundle. The fragmentFactory parameter passed to every fragment
 * creator is never used; fragments are built with their constructors directly. Screens keeps no
 * shared state, so each create call gives a fresh, independent instance. Only
 * createFmFmEditRuleScreen returns a complete FragmentScreen; the nested classes are bare Creator
 * implementations.
 */
package net.evvotec.sip.ui.navigation.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.ContactCardActivity
import net.evvotec.sip.ui.fragments.CallingNetworkFragment
import net.evvotec.sip.ui.fragments.CallingNetworkSettingFragment
import net.evvotec.sip.ui.fragments.EditStatusMessageFragment
import net.evvotec.sip.ui.fragments.HuntGroupsFragment
import net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment
import net.evvotec.sip.ui.fragments.ProfileFragment
import net.evvotec.sip.ui.fragments.SettingsFragment
import net.evvotec.sip.ui.fragments.SilentModeFragment
import net.evvotec.sip.ui.fragments.SilentModeScheduleFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmEditRuleFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRingSettingsFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmRulesListFragment
import net.evvotec.sip.ui.fragments.profile.fmfm.FmFmSettingsFragment
import net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailAddressesFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailGreetingFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailPinSettingFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailSettingsFragment

public object Screens {
    /**
     * Passing null as the first FragmentScreen argument leaves the screen key to FragmentScreen's
     * own default. The type and ruleIndex values are captured by the anonymous creator, so every
     * later create call rebuilds the fragment with the same arguments.
     */
    public fun createFmFmEditRuleScreen(type: FmFmSettings.Rule.Type, ruleIndex: Int?): FragmentScreen = FragmentScreen(null, fragmentCreator = object : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            val fragment: Fragment = FmFmEditRuleFragment()
            val arguments = Bundle()
            // The fragment can only find the value under this exact "type" key, so the key must
            // match wherever the arguments are read.
            arguments.putSerializable("type", type)
            // The rule index is only passed when an existing rule is edited
            if (ruleIndex != null) {
                // When ruleIndex is null there is no "rule_index" entry at all. A plain
                // Bundle.getInt on a missing key returns 0, which looks the same as index 0, so a
                // reader has to check containsKey to tell a new rule from the first rule.
                arguments.putInt("rule_index", ruleIndex)
            }
            // Arguments are attached before the fragment is returned, because
            // Fragment.setArguments is only allowed before the fragment's state has been saved.
            fragment.setArguments(arguments)
            return fragment
        }
    })

    /**
     * Takes no arguments and returns a new SettingsFragment on each call.
     */
    public class CallSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return SettingsFragment()
        }
    }

    /**
     * This creator returns an Intent instead of a Fragment, so it opens ContactCardActivity rather
     * than pushing a fragment. The string is parsed again by Uri.parse every time create
     * runs.
     */
    public class ContactSettingsScreenCreator(val contactUri: String) : Creator<Context, Intent> {
        override fun create(context: Context): Intent {
            // Uri.parse does not validate its input, so a malformed string still produces a Uri
            // and any problem only shows up inside ContactCardActivity.
            val uri = Uri.parse(contactUri)
            return ContactCardActivity.createIntent(context, uri)
        }
    }

    public class EditStatusMessageScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            // PROFILE is stored under "ARG.COMPONENT". StatusSelectScreenCreator uses the same key
            // with its own fragment's Component enum.
            val component = EditStatusMessageFragment.Component.PROFILE
            val fragment: Fragment = EditStatusMessageFragment()
            val arguments = Bundle()
            arguments.putSerializable("ARG.COMPONENT", component)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    /**
     * Like the other creators without arguments, this ignores fragmentFactory and returns a new
     * instance, so opening the screen again never reuses an earlier fragment.
     */
    public class FmFmRingSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return FmFmRingSettingsFragment()
        }
    }

    public class FmFmRulesListScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return FmFmRulesListFragment()
        }
    }

    public class FmFmSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return FmFmSettingsFragment()
        }
    }

    public class HuntGroupsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return HuntGroupsFragment()
        }
    }

    public class RalvoTorScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return RalvoTorFragment()
        }
    }

    public class NetworkCallingScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return CallingNetworkFragment()
        }
    }

    /**
     * editCarrierNumber is fixed when the creator is constructed, so every fragment this creator
     * builds gets the same flag.
     */
    public class NetworkCallingSettingScreenCreator(val editCarrierNumber: Boolean) : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            val fragment: Fragment = CallingNetworkSettingFragment()
            val arguments = Bundle()
            // The boolean is always written, so a reader of "edit_carrier_number" sees the
            // caller's value, whether it is true or false.
            arguments.putBoolean("edit_carrier_number", editCarrierNumber)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    public class ProfileScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return ProfileFragment()
        }
    }

    public class SilentModeScheduleSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return SilentModeScheduleFragment()
        }
    }

    public class SilentModeSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return SilentModeFragment()
        }
    }

    public class StatusSelectScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            // Same pattern as EditStatusMessageScreenCreator: the PROFILE constant tells the
            // selection fragment which context opened it, through the shared "ARG.COMPONENT" key.
            val component = PresenceStatusSelectionFragment.Component.PROFILE
            val fragment: Fragment = PresenceStatusSelectionFragment()
            val arguments = Bundle()
            arguments.putSerializable("ARG.COMPONENT", component)
            fragment.setArguments(arguments)
            return fragment
        }
    }

    public class VoicemailAddressesScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return VoicemailAddressesFragment()
        }
    }

    public class VoicemailGreetingScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return VoicemailGreetingFragment()
        }
    }

    public class VoicemailPinSettingScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return VoicemailPinSettingFragment()
        }
    }

    /**
     * Ends the group of voicemail creators. None of the four passes arguments, so their fragments
     * start with null arguments.
     */
    public class VoicemailSettingsScreenCreator : Creator<FragmentFactory, Fragment> {
        override fun create(fragmentFactory: FragmentFactory): Fragment {
            return VoicemailSettingsFragment()
        }
    }
}
