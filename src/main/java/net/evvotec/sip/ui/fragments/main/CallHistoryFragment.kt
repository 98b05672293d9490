package net.evvotec.sip.ui.fragments.main

import androidx.fragment.app.Fragment

/** The main screen's calls section; its tabs filter the call history. */
class CallHistoryFragment : Fragment() {

    /** A tab's ordinal is what CallsTabAdapter hands to each page. */
    enum class CallsTab { ALL, MISSED, RECEIVED, HG_MISSED }
}
