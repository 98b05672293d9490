/*
 * Wraps a layout whose root is itself a TextView, so there are no child lookups. bind only rejects
 * null and casts the view. FragmentMeetingAttendeesBinding holds one of these for its empty-search
 * state.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import net.intermedia.mobile_callscape.R;

public final class LayoutEmptySearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutEmptySearchBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent still supplies layout params; attaching happens below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySearchBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so this check turns a null argument into
    // an exception naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing a view that is not a TextView fails here with a ClassCastException.
    return new LayoutEmptySearchBinding((TextView) rootView);
  }
}
