/*
 * Binds the media options layout: a LinearLayout root holding a hint text for disabled actions and
 * a RecyclerView of buttons. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up the hint first and then the list, and throws on the first one missing.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentMediaOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintActionsDisabled;

  @NonNull
  public final RecyclerView buttonsList;

  private FragmentMediaOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView hintActionsDisabled, @NonNull RecyclerView buttonsList) {
    this.rootView = rootView;
    this.hintActionsDisabled = hintActionsDisabled;
    this.buttonsList = buttonsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to the parent only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_media_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaOptionsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception names the view that was absent. If both views
    // are missing, only hintActionsDisabled is reported, because it is checked first.
    int id;
    missingId: {
      id = R.id.hintActionsDisabled;
      TextView hintActionsDisabled = ViewBindings.findChildViewById(rootView, id);
      if (hintActionsDisabled == null) {
        break missingId;
      }

      id = R.id.buttonsList;
      RecyclerView buttonsList = ViewBindings.findChildViewById(rootView, id);
      if (buttonsList == null) {
        break missingId;
      }

      return new FragmentMediaOptionsBinding((LinearLayout) rootView, hintActionsDisabled, buttonsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
