package net.evvotec.sip.ui.fragments.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.model.main.FriendAppUri
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.main.DummyMeetingsPresenter
import net.evvotec.sip.ui.mvp.views.main.IDummyMeetingsView
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.ui.fragments.BaseFragment

/**
 * The meetings tab when the meetings calendar is off: buttons that start or join a meeting in the
 * meetings app (or open its store page when it isn't installed).
 */
class DummyMeetingsFragment : BaseFragment(R.layout.fragment_dummy_meetings), IDummyMeetingsView,
    MainSections.SectionTaggable {

    /** Assigned by DummyMeetingsFragment$$PresentersBinder. */
    lateinit var meetingsPresenter: DummyMeetingsPresenter

    override fun getSectionTag(): String = "MeetingsFragment"

    override fun onViewReady(view: View, bundle: Bundle?) {
        view.findViewById<View>(R.id.dummy_meetings_join).setOnClickListener(DummyMeetingsClickListener(this, 0))
        view.findViewById<View>(R.id.dummy_meetings_start).setOnClickListener(DummyMeetingsClickListener(this, 1))
    }

    override fun browseUri(uri: FriendAppUri?) {
        uri ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri.uri)
        if (uri.isDirectUri) {
            intent.setPackage(uri.appPackge)
        }
        IntentUtils.startActivitySafely(context, intent)
    }
}
