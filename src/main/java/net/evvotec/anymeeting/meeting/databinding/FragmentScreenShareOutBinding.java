/*
 * Binds the outgoing screen share layout: a FrameLayout root with one stop button. The inflate
 * overloads produce the root and pass it to bind. bind needs just one lookup, so it checks it
 * inline instead of using a labeled block.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class FragmentScreenShareOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button screenShareStop;

  private FragmentScreenShareOutBinding(@NonNull FrameLayout rootView, @NonNull Button screenShareStop) {
    this.rootView = rootView;
    this.screenShareStop = screenShareStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenShareOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenShareOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached. Attaching on request needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_share_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenShareOutBinding bind(@NonNull View rootView) {
    int id = R.id.screenShareStop;
    Button screenShareStop = ViewBindings.findChildViewById(rootView, id);
    // A missing button is reported by its resource name through a NullPointerException, the same
    // error form the other bindings use.
    if (screenShareStop == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new FragmentScreenShareOutBinding((FrameLayout) rootView, screenShareStop);
  }
}
