/*
 * Binds the talking indicator layout: a FrameLayout root holding one TextView. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the text view and throws a
 * NullPointerException naming it when it is absent.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentTalkingIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView talkingIndicator;

  private FragmentTalkingIndicatorBinding(@NonNull FrameLayout rootView, @NonNull TextView talkingIndicator) {
    this.rootView = rootView;
    this.talkingIndicator = talkingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTalkingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTalkingIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and adding to the parent happens below only when asked. A null
    // parent is therefore fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_talking_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTalkingIndicatorBinding bind(@NonNull View rootView) {
    // With a single lookup, the labeled block still follows the shared pattern. id always equals
    // R.id.talkingIndicator when the error path runs.
    int id;
    missingId: {
      id = R.id.talkingIndicator;
      TextView talkingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (talkingIndicator == null) {
        break missingId;
      }
      return new FragmentTalkingIndicatorBinding((FrameLayout) rootView, talkingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
