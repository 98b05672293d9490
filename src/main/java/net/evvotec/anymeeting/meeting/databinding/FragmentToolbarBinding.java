/*
 * Holds typed references to the views of the fragment_toolbar layout, so callers do not repeat id
 * lookups. inflate builds the layout without attaching it, adds it to parent if asked, and hands
 * the root to bind. bind looks up fifteen required descendants by id in a fixed order. It then
 * passes them, with the root cast to MotionLayout, to the private constructor. The first id that
 * cannot be found stops the lookups and is reported by resource name in a NullPointerException.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.view.AnnotationButton;
import net.evvotec.anymeeting.meeting.ui.features.annotationtool.view.AnnotationLayout;
import net.evvotec.anymeeting.meeting.ui.features.toolbar.view.BadgeImageView;
import net.intermedia.mobile_callscape.R;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once an instance exists.
 */
public final class FragmentToolbarBinding implements ViewBinding {
  /**
   * Same object as annotationMotionLayout; getRoot hands out this reference.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * Not found by id: the constructor stores the root view here, so this is the layout's top-level
   * MotionLayout.
   */
  @NonNull
  public final MotionLayout annotationMotionLayout;

  @NonNull
  public final LinearLayout customToolbar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final BadgeImageView videoLayoutOptions;

  @NonNull
  public final AnnotationButton annotationButton;

  @NonNull
  public final Button leaveMeeting;

  @NonNull
  public final FragmentContainerView toolbarTalkingIndicator;

  @NonNull
  public final ProgressBar connectingProgress;

  @NonNull
  public final ImageView recordingAnimationView;

  @NonNull
  public final ImageView e2eeIcon;

  @NonNull
  public final BadgeImageView openBackdrop;

  @NonNull
  public final ImageView audioSelector;

  @NonNull
  public final ImageView minimise;

  @NonNull
  public final AnnotationLayout annotationLayout;

  private FragmentToolbarBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout customToolbar, @NonNull LinearLayout contentLayout, @NonNull LinearLayout optionsLayout, @NonNull ImageView lock, @NonNull BadgeImageView videoLayoutOptions, @NonNull AnnotationButton annotationButton, @NonNull Button leaveMeeting, @NonNull FragmentContainerView toolbarTalkingIndicator, @NonNull ProgressBar connectingProgress, @NonNull ImageView recordingAnimationView, @NonNull ImageView e2eeIcon, @NonNull BadgeImageView openBackdrop, @NonNull ImageView audioSelector, @NonNull ImageView minimise, @NonNull AnnotationLayout annotationLayout) {
    this.rootView = rootView;
    // The root is stored twice, so rootView and annotationMotionLayout always refer to the same
    // MotionLayout instance.
    this.annotationMotionLayout = rootView;
    this.customToolbar = customToolbar;
    this.contentLayout = contentLayout;
    this.optionsLayout = optionsLayout;
    this.lock = lock;
    this.videoLayoutOptions = videoLayoutOptions;
    this.annotationButton = annotationButton;
    this.leaveMeeting = leaveMeeting;
    this.toolbarTalkingIndicator = toolbarTalkingIndicator;
    this.connectingProgress = connectingProgress;
    this.recordingAnimationView = recordingAnimationView;
    this.e2eeIcon = e2eeIcon;
    this.openBackdrop = openBackdrop;
    this.audioSelector = audioSelector;
    this.minimise = minimise;
    this.annotationLayout = annotationLayout;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind needs; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_toolbar, parent, false);
    // Attaching calls addView on parent, so a true flag needs a non-null parent; with false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a break it names the first view that was
    // missing.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception. For
    // example, if custom_toolbar is found but content_layout is not, the block exits with id equal
    // to R.id.content_layout.
    missingId: {
      id = R.id.custom_toolbar;
      // findChildViewById is generic, so assigning its result to a LinearLayout inserts a cast. A
      // view with this id but of another type throws ClassCastException instead of being reported
      // as missing.
      LinearLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.video_layout_options;
      BadgeImageView videoLayoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (videoLayoutOptions == null) {
        break missingId;
      }

      id = R.id.annotation_button;
      AnnotationButton annotationButton = ViewBindings.findChildViewById(rootView, id);
      if (annotationButton == null) {
        break missingId;
      }

      id = R.id.leave_meeting;
      Button leaveMeeting = ViewBindings.findChildViewById(rootView, id);
      if (leaveMeeting == null) {
        break missingId;
      }

      // Only the container view itself is bound; anything it later hosts is not reachable through
      // this binding.
      id = R.id.toolbar_talking_indicator;
      FragmentContainerView toolbarTalkingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTalkingIndicator == null) {
        break missingId;
      }

      id = R.id.connecting_progress;
      ProgressBar connectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgress == null) {
        break missingId;
      }

      id = R.id.recording_animation_view;
      ImageView recordingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (recordingAnimationView == null) {
        break missingId;
      }

      id = R.id.e2ee_icon;
      ImageView e2eeIcon = ViewBindings.findChildViewById(rootView, id);
      if (e2eeIcon == null) {
        break missingId;
      }

      id = R.id.open_backdrop;
      BadgeImageView openBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (openBackdrop == null) {
        break missingId;
      }

      id = R.id.audio_selector;
      ImageView audioSelector = ViewBindings.findChildViewById(rootView, id);
      if (audioSelector == null) {
        break missingId;
      }

      id = R.id.minimise;
      ImageView minimise = ViewBindings.findChildViewById(rootView, id);
      if (minimise == null) {
        break missingId;
      }

      // Last lookup; control reaches the constructor only after all fifteen checks pass.
      id = R.id.annotation_layout;
      AnnotationLayout annotationLayout = ViewBindings.findChildViewById(rootView, id);
      if (annotationLayout == null) {
        break missingId;
      }

      // The root must be a MotionLayout; any other root type throws ClassCastException here, after
      // all lookups have succeeded.
      return new FragmentToolbarBinding((MotionLayout) rootView, customToolbar, contentLayout, optionsLayout, lock, videoLayoutOptions, annotationButton, leaveMeeting, toolbarTalkingIndicator, connectingProgress, recordingAnimationView, e2eeIcon, openBackdrop, audioSelector, minimise, annotationLayout);
    }
    // getResourceName gives the full package:type/entry form, so the earlier example produces a
    // message ending in id/content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // This path returns nothing, so a caller gets either a fully bound instance or this exception,
    // never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
