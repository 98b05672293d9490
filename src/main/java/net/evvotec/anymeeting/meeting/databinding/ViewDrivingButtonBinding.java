/*
 * Binds the driving button view, a FrameLayout holding an image button for toggling the microphone
 * and a Lottie animation view behind it, to typed fields. Both inflate overloads build the tree
 * and pass it to bind. bind finds the two children in order and builds an instance only when both
 * exist. If either is missing it throws a NullPointerException naming the missing id, so the
 * layout must declare these exact ids and view types.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import net.intermedia.mobile_callscape.R;

public final class ViewDrivingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton toggleMicButton;

  @NonNull
  public final LottieAnimationView waveBackground;

  private ViewDrivingButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageButton toggleMicButton,
      @NonNull LottieAnimationView waveBackground) {
    this.rootView = rootView;
    this.toggleMicButton = toggleMicButton;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrivingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrivingButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. The manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_driving_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrivingButtonBinding bind(@NonNull View rootView) {
    int id;
    // toggleMicButton is searched first, so a layout missing both ids reports toggleMicButton.
    missingId: {
      id = R.id.toggleMicButton;
      ImageButton toggleMicButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleMicButton == null) {
        break missingId;
      }
      id = R.id.waveBackground;
      LottieAnimationView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }
      // Throws ClassCastException if the root view is not a FrameLayout.
      return new ViewDrivingButtonBinding((FrameLayout) rootView, toggleMicButton, waveBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
