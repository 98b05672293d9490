/*
 * Inflates fragment_home and binds its root FragmentContainerView plus an optional
 * calendarFragment child. bind looks the child up by id and accepts null, so a layout without that
 * child still binds. The root itself is cast without a null check.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /** The calendar beside the details on tablets; null in the phone layout. */
  @Nullable
  public final FragmentContainerView calendarFragment;

  private FragmentHomeBinding(@NonNull FragmentContainerView rootView, @Nullable FragmentContainerView calendarFragment) {
    this.rootView = rootView;
    this.calendarFragment = calendarFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only when attachToParent is true. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    FragmentContainerView calendarFragment = ViewBindings.findChildViewById(rootView, R.id.calendarFragment);
    return new FragmentHomeBinding((FragmentContainerView) rootView, calendarFragment);
  }
}
