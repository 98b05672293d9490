/*
 * View binding for one picture-in-picture video layout. It holds a ConstraintLayout root with an
 * avatar ImageView, a mute indicator ImageView, a placeholder TextView, a user-name TextView and a
 * TextureVideoView. bind resolves these five children by id in that order and builds the binding,
 * or throws a NullPointerException naming the first id with a null result.
 * FragmentPictureInPictureBinding holds two instances of this type.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.intermedia.mobile_callscape.R;
import net.evvotec.anymeeting.meeting.ui.features.video.view.TextureVideoView;

public final class LayoutPictureInPictureVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView attendeeAvatar;

  @NonNull
  public final ImageView muteIndicator;

  @NonNull
  public final TextView placeholderUserName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextureVideoView video;

  /**
   * attendeeAvatar/muteIndicator and placeholderUserName/userName are same-typed pairs, so swapped
   * arguments compile; keep the field order.
   */
  public LayoutPictureInPictureVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attendeeAvatar, @NonNull ImageView muteIndicator,
      @NonNull TextView placeholderUserName, @NonNull TextView userName,
      @NonNull TextureVideoView video) {
    this.rootView = rootView;
    this.attendeeAvatar = attendeeAvatar;
    this.muteIndicator = muteIndicator;
    this.placeholderUserName = placeholderUserName;
    this.userName = userName;
    this.video = video;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureInPictureVideoBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, with the avatar and mute indicator present
    // but placeholderUserName absent, the message names R.id.placeholderUserName, and userName and
    // video are never looked up.
    int id;
    missingId: {
      id = R.id.attendeeAvatar;
      ImageView attendeeAvatar = (ImageView) ViewBindings.a(id, rootView);
      if (attendeeAvatar == null) {
        break missingId;
      }

      id = R.id.muteIndicator;
      ImageView muteIndicator = (ImageView) ViewBindings.a(id, rootView);
      if (muteIndicator == null) {
        break missingId;
      }

      id = R.id.placeholderUserName;
      TextView placeholderUserName = (TextView) ViewBindings.a(id, rootView);
      if (placeholderUserName == null) {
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

      // Reached only when all five lookups are non-null; the root is cast to ConstraintLayout
      // here.
      return new LayoutPictureInPictureVideoBinding((ConstraintLayout) rootView, attendeeAvatar,
          muteIndicator, placeholderUserName, userName, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
