/*
 * Binds the layout_virtual_background_toolbar layout, rooted in a LinearLayout, to an ImageView
 * and a TextView. It is used directly through inflate and also nested:
 * FragmentVirtualBackgroundChooserBinding passes its toolbar view to bind. In both cases bind
 * requires switchCamera and then done, and throws a NullPointerException naming the first one
 * absent.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class LayoutVirtualBackgroundToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView switchCamera;

  @NonNull
  public final TextView done;

  private LayoutVirtualBackgroundToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView switchCamera, @NonNull TextView done) {
    this.rootView = rootView;
    this.switchCamera = switchCamera;
    this.done = done;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVirtualBackgroundToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts.
    View root = inflater.inflate(R.layout.layout_virtual_background_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVirtualBackgroundToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are absent the message names switchCamera.
      id = R.id.switchCamera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      // When reached from the chooser binding, this cast is what fails if the view under
      // R.id.toolbar is not a LinearLayout.
      return new LayoutVirtualBackgroundToolbarBinding((LinearLayout) rootView, switchCamera, done);
    }
    // The resource name comes from rootView's resources, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
