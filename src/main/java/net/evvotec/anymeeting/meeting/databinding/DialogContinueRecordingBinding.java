/*
 * Gives typed access to the views of the dialog_continue_recording layout: a LinearLayout root
 * holding a close image button, an image, and buttons to continue or overwrite a recording. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. As a result, a
 * binding object exists only when all four views were found.
 */
package net.evvotec.anymeeting.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.intermedia.mobile_callscape.R;

public final class DialogContinueRecordingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers reach the root as the ViewBinding
   * interface requires, while the four child views are public final fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton recordingDialogClose;

  @NonNull
  public final ImageView recordingImage;

  @NonNull
  public final Button continueRecordingButton;

  @NonNull
  public final Button overwriteRecordingButton;

  private DialogContinueRecordingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton recordingDialogClose, @NonNull ImageView recordingImage, @NonNull Button continueRecordingButton, @NonNull Button overwriteRecordingButton) {
    this.rootView = rootView;
    this.recordingDialogClose = recordingDialogClose;
    this.recordingImage = recordingImage;
    this.continueRecordingButton = continueRecordingButton;
    this.overwriteRecordingButton = overwriteRecordingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContinueRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContinueRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent, when given, only supplies
    // layout parameters, and the explicit addView below does the attaching. A null parent with
    // attachToParent true reaches addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_continue_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContinueRecordingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it. id is
    // set before each lookup, so after a break it still holds the ID that was missing.
    missingId: {
      id = R.id.recordingDialogClose;
      // The generic lookup casts to the assigned type. A child with this ID but a different view
      // class throws ClassCastException here rather than taking the missing-view path.
      ImageButton recordingDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (recordingDialogClose == null) {
        break missingId;
      }

      id = R.id.recordingImage;
      ImageView recordingImage = ViewBindings.findChildViewById(rootView, id);
      if (recordingImage == null) {
        break missingId;
      }

      id = R.id.continueRecordingButton;
      Button continueRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (continueRecordingButton == null) {
        break missingId;
      }

      id = R.id.overwriteRecordingButton;
      Button overwriteRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (overwriteRecordingButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a root of another type throws
      // ClassCastException, and only after all four lookups have succeeded.
      return new DialogContinueRecordingBinding((LinearLayout) rootView, recordingDialogClose, recordingImage, continueRecordingButton, overwriteRecordingButton);
    }
    // getResourceName turns the numeric ID into its package, type and entry name, so the message
    // names the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
