/*
 * Binds the paged meeting screen: a FrameLayout root with a ViewPager2, a notifications container,
 * a row of three image tabs, a reactions button, a raise-hand overlay, and a backdrop container
 * with its own fragment host. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the ten children in order and builds the instance only when all of them exist.
 * Lookups here use View.findViewById, which also matches the root itself, rather than
 * ViewBindings.findChildViewById.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import net.evvotec.anymeeting.meeting.ui.features.common.backdrop.BackdropContainerLayout;
import net.evvotec.anymeeting.meeting.ui.features.pager.view.NotificationsContainer;
import net.evvotec.anymeeting.meeting.ui.features.pager.view.RaiseHandOverlay;
import net.intermedia.mobile_callscape.R;

public final class FragmentPagerMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 meetingPager;

  @NonNull
  public final NotificationsContainer notificationsContainer;

  @NonNull
  public final LinearLayout meetingTabs;

  @NonNull
  public final ImageView tabAttendees;

  @NonNull
  public final ImageView tabChat;

  @NonNull
  public final ImageView tabNotes;

  @NonNull
  public final ImageView reactionsButton;

  @NonNull
  public final RaiseHandOverlay raiseHandOverlay;

  @NonNull
  public final BackdropContainerLayout backdropContainer;

  @NonNull
  public final FragmentContainerView backdropNavHost;

  /**
   * The constructor takes ten views plus the root, four of them ImageViews, so argument order must
   * match the field list. Swapped image views still compile.
   */
  private FragmentPagerMeetingBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 meetingPager,
      @NonNull NotificationsContainer notificationsContainer, @NonNull LinearLayout meetingTabs,
      @NonNull ImageView tabAttendees, @NonNull ImageView tabChat, @NonNull ImageView tabNotes,
      @NonNull ImageView reactionsButton, @NonNull RaiseHandOverlay raiseHandOverlay,
      @NonNull BackdropContainerLayout backdropContainer,
      @NonNull FragmentContainerView backdropNavHost) {
    this.rootView = rootView;
    this.meetingPager = meetingPager;
    this.notificationsContainer = notificationsContainer;
    this.meetingTabs = meetingTabs;
    this.tabAttendees = tabAttendees;
    this.tabChat = tabChat;
    this.tabNotes = tabNotes;
    this.reactionsButton = reactionsButton;
    this.raiseHandOverlay = raiseHandOverlay;
    this.backdropContainer = backdropContainer;
    this.backdropNavHost = backdropNavHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagerMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. The attach below runs only on request and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pager_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerMeetingBinding bind(@NonNull View rootView) {
    // id starts at the first lookup and is advanced before each later one, so after a break it
    // names the view that was missing. With no notificationsContainer, the message carries that
    // resource name even if later views are also absent.
    int id = R.id.meetingPager;
    missingId: {
      // findViewById searches the root and its descendants. The return type is inferred from the
      // variable, so a view with this id but another class throws ClassCastException here rather
      // than a missing-view error.
      ViewPager2 meetingPager = rootView.findViewById(id);
      if (meetingPager == null) break missingId;
      id = R.id.notificationsContainer;
      NotificationsContainer notificationsContainer = rootView.findViewById(id);
      if (notificationsContainer == null) break missingId;
      id = R.id.meetingTabs;
      LinearLayout meetingTabs = rootView.findViewById(id);
      if (meetingTabs == null) break missingId;
      id = R.id.tabAttendees;
      ImageView tabAttendees = rootView.findViewById(id);
      if (tabAttendees == null) break missingId;
      id = R.id.tabChat;
      ImageView tabChat = rootView.findViewById(id);
      if (tabChat == null) break missingId;
      id = R.id.tabNotes;
      ImageView tabNotes = rootView.findViewById(id);
      if (tabNotes == null) break missingId;
      id = R.id.reactionsButton;
      ImageView reactionsButton = rootView.findViewById(id);
      if (reactionsButton == null) break missingId;
      id = R.id.raiseHandOverlay;
      RaiseHandOverlay raiseHandOverlay = rootView.findViewById(id);
      if (raiseHandOverlay == null) break missingId;
      id = R.id.backdropContainer;
      BackdropContainerLayout backdropContainer = rootView.findViewById(id);
      if (backdropContainer == null) break missingId;
      id = R.id.backdropNavHost;
      FragmentContainerView backdropNavHost = rootView.findViewById(id);
      if (backdropNavHost == null) break missingId;
      // Reached only when all ten lookups succeed. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new FragmentPagerMeetingBinding((FrameLayout) rootView, meetingPager, notificationsContainer,
          meetingTabs, tabAttendees, tabChat, tabNotes, reactionsButton, raiseHandOverlay, backdropContainer, backdropNavHost);
    }
    // getResourceName formats the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
