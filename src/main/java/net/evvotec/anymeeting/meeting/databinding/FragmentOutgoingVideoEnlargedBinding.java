/*
 * Binds the enlarged outgoing video layout: a FrameLayout root holding a VideoViewImpl and a
 * camera switch image. Only the three-argument inflate exists, so callers must state both parent
 * and attachment. It passes the root to bind, which finds the video view and then the switch icon,
 * and throws naming the first one missing.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoViewImpl;
import net.intermedia.mobile_callscape.R;

public final class FragmentOutgoingVideoEnlargedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoViewImpl videoView;

  @NonNull
  public final ImageView switchCamera;

  private FragmentOutgoingVideoEnlargedBinding(@NonNull FrameLayout rootView, @NonNull VideoViewImpl videoView, @NonNull ImageView switchCamera) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.switchCamera = switchCamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutgoingVideoEnlargedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, as addView is called without a check.
    View root = inflater.inflate(R.layout.fragment_outgoing_video_enlarged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutgoingVideoEnlargedBinding bind(@NonNull View rootView) {
    // id records the lookup under way so the message after a break names it. For example, it holds
    // R.id.videoView when the video view is absent.
    int id;
    missingId: {
      id = R.id.videoView;
      VideoViewImpl videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      ImageView switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root.
      return new FragmentOutgoingVideoEnlargedBinding((FrameLayout) rootView, videoView, switchCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
