/*
 * Wraps the join navigation layout, whose root is itself the FragmentContainerView that holds the
 * navigation host, so binding needs no child lookups. Both inflate overloads inflate the layout
 * and pass its root to bind, which only checks and casts it.
 */
package net.evvotec.anymeeting.join.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import net.intermedia.mobile_callscape.R;

public final class FragmentJoinNavigationBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView; the layout has no separate child for it.
   */
  @NonNull
  public final FragmentContainerView joinNavHostFragment;

  private FragmentJoinNavigationBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView joinNavHostFragment) {
    this.rootView = rootView;
    this.joinNavHostFragment = joinNavHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_join_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinNavigationBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null from a Java caller fails here, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    FragmentContainerView joinNavHostFragment = (FragmentContainerView) rootView;

    return new FragmentJoinNavigationBinding((FragmentContainerView) rootView, joinNavHostFragment);
  }
}
