/*
 * Binds the fragment_video layout, whose root must be a FrameLayout, to five typed child
 * references. Both inflate overloads build the layout without attaching it and pass its root to
 * bind. bind checks hostDisplayName, inviteAttendeesBtn, meetingOverlay, meetingTitle and
 * videoViewLayout in that order. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoContainerLayout;
import net.intermedia.mobile_callscape.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hostDisplayName;

  @NonNull
  public final Button inviteAttendeesBtn;

  @NonNull
  public final LinearLayout meetingOverlay;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final VideoContainerLayout videoViewLayout;

  private FragmentVideoBinding(@NonNull FrameLayout rootView, @NonNull TextView hostDisplayName,
      @NonNull Button inviteAttendeesBtn, @NonNull LinearLayout meetingOverlay,
      @NonNull TextView meetingTitle, @NonNull VideoContainerLayout videoViewLayout) {
    this.rootView = rootView;
    this.hostDisplayName = hostDisplayName;
    this.inviteAttendeesBtn = inviteAttendeesBtn;
    this.meetingOverlay = meetingOverlay;
    this.meetingTitle = meetingTitle;
    this.videoViewLayout = videoViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a parent: no layout params come from a parent and nothing is attached.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind expects;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the exception; a complete run returns
    // from inside it.
    missingId: {
      id = R.id.hostDisplayName;
      TextView hostDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (hostDisplayName == null) {
        break missingId;
      }
      id = R.id.inviteAttendeesBtn;
      Button inviteAttendeesBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteAttendeesBtn == null) {
        break missingId;
      }
      id = R.id.meetingOverlay;
      LinearLayout meetingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (meetingOverlay == null) {
        break missingId;
      }
      id = R.id.meetingTitle;
      TextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitle == null) {
        break missingId;
      }
      id = R.id.videoViewLayout;
      // The assignment casts the generic result, so a view with this id that is not a
      // VideoContainerLayout fails with ClassCastException rather than a missing-view error.
      VideoContainerLayout videoViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoViewLayout == null) {
        break missingId;
      }
      // The inflated root must be a FrameLayout, or this cast throws.
      return new FragmentVideoBinding((FrameLayout) rootView, hostDisplayName, inviteAttendeesBtn,
          meetingOverlay, meetingTitle, videoViewLayout);
    }
    // id still holds the lookup that failed. For example, it is R.id.meetingOverlay when the first
    // two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
