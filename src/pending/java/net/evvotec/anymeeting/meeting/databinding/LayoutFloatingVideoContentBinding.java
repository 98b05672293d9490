/*
 * View binding for floating video content: a ConstraintLayout root with an enlarge button, a
 * Lottie progress animation, a user-name TextView and a TextureVideoView. bind looks up the four
 * children by id in that order and either returns the binding or throws, naming the first id with
 * a null result. There is no inflate, so callers inflate the layout themselves.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.intermedia.mobile_callscape.R;
import net.evvotec.anymeeting.meeting.ui.features.video.view.TextureVideoView;

public final class LayoutFloatingVideoContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView enlargeButton;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextureVideoView video;

  public LayoutFloatingVideoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView enlargeButton, @NonNull LottieAnimationView progress,
      @NonNull TextView userName, @NonNull TextureVideoView video) {
    this.rootView = rootView;
    this.enlargeButton = enlargeButton;
    this.progress = progress;
    this.userName = userName;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingVideoContentBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. After a break it names the view whose lookup returned null,
    // for example R.id.progress when only the enlarge button was found.
    int id;
    missingId: {
      id = R.id.enlargeButton;
      // The result of ViewBindings.a is cast explicitly. A view of another type under this id
      // throws ClassCastException instead of the missing-view error.
      ImageView enlargeButton = (ImageView) ViewBindings.a(id, rootView);
      if (enlargeButton == null) {
        break missingId;
      }

      id = R.id.progress;
      LottieAnimationView progress = (LottieAnimationView) ViewBindings.a(id, rootView);
      if (progress == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.a(id, rootView);
      if (userName == null) {
        break missingId;
      }

      id = R.id.video;
      TextureVideoView video = (TextureVideoView) ViewBindings.a(id, rootView);
      if (video == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutFloatingVideoContentBinding((ConstraintLayout) rootView, enlargeButton,
          progress, userName, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
