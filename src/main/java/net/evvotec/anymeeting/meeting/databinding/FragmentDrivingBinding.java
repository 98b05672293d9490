/*
 * Gives typed access to the fragment_driving layout: a LinearLayout root holding a switch-device
 * button, a hint text view and a DrivingButton for the microphone. The inflate overloads build the
 * tree from the layout resource and pass it to bind. bind resolves the three children by ID in
 * order and returns a binding or throws a NullPointerException naming the first missing ID.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.driving.view.DrivingButton;
import net.intermedia.mobile_callscape.R;

public final class FragmentDrivingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button switchDeviceButton;

  @NonNull
  public final TextView tapHint;

  /**
   * DrivingButton comes from the driving feature's view package. The layout must use that class or
   * a subclass under toggleMicButton, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final DrivingButton toggleMicButton;

  private FragmentDrivingBinding(@NonNull LinearLayout rootView, @NonNull Button switchDeviceButton,
      @NonNull TextView tapHint, @NonNull DrivingButton toggleMicButton) {
    this.rootView = rootView;
    this.switchDeviceButton = switchDeviceButton;
    this.tapHint = tapHint;
    this.toggleMicButton = toggleMicButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView below attaches when requested. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_driving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the error path below. id is set before each lookup, so it names
    // the first view that was absent. With switchDeviceButton and tapHint both missing, only
    // switchDeviceButton is reported.
    missingId: {
      id = R.id.switchDeviceButton;
      Button switchDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (switchDeviceButton == null) {
        break missingId;
      }
      id = R.id.tapHint;
      TextView tapHint = ViewBindings.findChildViewById(rootView, id);
      if (tapHint == null) {
        break missingId;
      }
      id = R.id.toggleMicButton;
      DrivingButton toggleMicButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleMicButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout without a check. A root of another class throws
      // ClassCastException once all three children were found.
      return new FragmentDrivingBinding((LinearLayout) rootView, switchDeviceButton, tapHint, toggleMicButton);
    }
    // Turns the numeric ID into its full resource name, so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
