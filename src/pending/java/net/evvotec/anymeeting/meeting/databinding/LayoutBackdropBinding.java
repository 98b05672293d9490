/*
 * Binding for a backdrop layout: a ConstraintLayout root, a FragmentContainerView and a nested
 * LayoutMeetingTabsBinding. It offers only a constructor and getRoot, so whoever builds it must
 * pass views that were already found.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutBackdropBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Nested binding for the tabs; reach its views through this object rather than through the root.
   */
  @NonNull
  public final LayoutMeetingTabsBinding meetingTabsBinding;

  public LayoutBackdropBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull LayoutMeetingTabsBinding meetingTabsBinding) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.meetingTabsBinding = meetingTabsBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
