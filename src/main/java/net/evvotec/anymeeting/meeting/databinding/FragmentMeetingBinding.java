/*
 * Binds the meeting layout, whose root is itself the FragmentContainerView exposed as
 * meetingNavHostFragment, so both fields point at the same view. No child lookup happens; bind
 * only null-checks and casts the root.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import net.intermedia.mobile_callscape.R;

public final class FragmentMeetingBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView meetingNavHostFragment;

  private FragmentMeetingBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView meetingNavHostFragment) {
    this.rootView = rootView;
    this.meetingNavHostFragment = meetingNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The nav host is the root rather than a child, so no id lookup is needed and no missing-view
    // error can occur. A root of any other type throws ClassCastException at this cast.
    FragmentContainerView meetingNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentMeetingBinding((FragmentContainerView) rootView, meetingNavHostFragment);
  }
}
