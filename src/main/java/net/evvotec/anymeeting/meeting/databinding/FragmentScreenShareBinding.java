/*
 * View binding for the fragment_screen_share layout. It holds a ConstraintLayout root plus a
 * drawing view, a meeting overlay frame, two Groups, two user-name TextViews and a video view.
 * inflate creates the layout and passes it to bind. bind resolves the seven children by id in
 * order and either returns a filled binding or throws, naming the first missing id.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evvotec.anymeeting.meeting.ui.features.screensharein.view.DrawingView;
import net.evvotec.anymeeting.meeting.ui.features.video.view.VideoViewImpl;
import net.intermedia.mobile_callscape.R;

public final class FragmentScreenShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final FrameLayout meetingOverlay;

  /**
   * placeholderGroup and userNameGroup are ConstraintLayout Groups, so changing their visibility
   * changes the visibility of the views each one references.
   */
  @NonNull
  public final Group placeholderGroup;

  @NonNull
  public final TextView placeholderUserName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final Group userNameGroup;

  /**
   * Typed as VideoViewImpl; the view found under R.id.videoView is assigned to that type in bind.
   */
  @NonNull
  public final VideoViewImpl videoView;

  /**
   * Arguments must follow the field order; the same-typed pairs placeholderGroup/userNameGroup and
   * placeholderUserName/userName compile even when swapped.
   */
  public FragmentScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawingView drawingView, @NonNull FrameLayout meetingOverlay, @NonNull Group placeholderGroup,
      @NonNull TextView placeholderUserName, @NonNull TextView userName, @NonNull Group userNameGroup,
      @NonNull VideoViewImpl videoView) {
    this.rootView = rootView;
    this.drawingView = drawingView;
    this.meetingOverlay = meetingOverlay;
    this.placeholderGroup = placeholderGroup;
    this.placeholderUserName = placeholderUserName;
    this.userName = userName;
    this.userNameGroup = userNameGroup;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the inflater drops the layout params declared on the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind always gets the layout root.
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenShareBinding bind(@NonNull View rootView) {
    // Here id is initialised before the block. It is still reassigned before each later lookup, so
    // after a break it names the view not found. For example, it holds R.id.userName if
    // placeholderUserName was found but userName was not.
    int id = R.id.drawingView;
    missingId: {
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) break missingId;
      id = R.id.meetingOverlay;
      FrameLayout meetingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (meetingOverlay == null) break missingId;
      id = R.id.placeholderGroup;
      Group placeholderGroup = ViewBindings.findChildViewById(rootView, id);
      if (placeholderGroup == null) break missingId;
      id = R.id.placeholderUserName;
      TextView placeholderUserName = ViewBindings.findChildViewById(rootView, id);
      if (placeholderUserName == null) break missingId;
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) break missingId;
      id = R.id.userNameGroup;
      Group userNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (userNameGroup == null) break missingId;
      id = R.id.videoView;
      VideoViewImpl videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) break missingId;
      // Runs only after all seven lookups return non-null; the cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentScreenShareBinding((ConstraintLayout) rootView, drawingView, meetingOverlay,
          placeholderGroup, placeholderUserName, userName, userNameGroup, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing id, taken from the root's Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
