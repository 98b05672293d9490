/*
 * Inflates fragment_details_navigation and binds it. The layout's root is itself the navigation
 * host container, so rootView and detailsNavHost are the same FragmentContainerView. The
 * one-argument inflate passes no parent. The three-argument one inflates without attaching, then
 * adds the view to parent only when attachToParent is set.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import net.intermedia.mobile_callscape.R;

public final class FragmentDetailsNavigationBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView detailsNavHost;

  private FragmentDetailsNavigationBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView detailsNavHost) {
    this.rootView = rootView;
    this.detailsNavHost = detailsNavHost;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_navigation, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsNavigationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here. A root of any other type fails this cast with
    // ClassCastException.
    FragmentContainerView detailsNavHost = (FragmentContainerView) rootView;

    return new FragmentDetailsNavigationBinding((FragmentContainerView) rootView, detailsNavHost);
  }
}
