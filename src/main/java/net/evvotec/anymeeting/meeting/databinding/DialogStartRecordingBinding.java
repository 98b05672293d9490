/*
 * Gives typed access to the dialog_start_recording layout: a LinearLayout root with a close image
 * button, an image and a start button. The inflate overloads create the view tree and pass it to
 * bind. bind looks up the three children by ID and either returns the binding or throws a
 * NullPointerException naming the first ID it did not find.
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

public final class DialogStartRecordingBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. The three public fields are final and assigned once by
   * the private constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton recordingDialogClose;

  @NonNull
  public final ImageView recordingImage;

  @NonNull
  public final Button startRecordingButton;

  private DialogStartRecordingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton recordingDialogClose, @NonNull ImageView recordingImage, @NonNull Button startRecordingButton) {
    this.rootView = rootView;
    this.recordingDialogClose = recordingDialogClose;
    this.recordingImage = recordingImage;
    this.startRecordingButton = startRecordingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout parameters and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartRecordingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A given parent only provides layout parameters, and addView
    // below attaches the root when asked. Passing true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_start_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartRecordingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to the shared error path. Because id is
    // reassigned before each lookup, it names the view that was missing.
    missingId: {
      id = R.id.recordingDialogClose;
      ImageButton recordingDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (recordingDialogClose == null) {
        break missingId;
      }

      id = R.id.recordingImage;
      ImageView recordingImage = ViewBindings.findChildViewById(rootView, id);
      if (recordingImage == null) {
        break missingId;
      }

      id = R.id.startRecordingButton;
      Button startRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (startRecordingButton == null) {
        break missingId;
      }

      // The root must really be a LinearLayout. The cast is unchecked and throws
      // ClassCastException for any other root type.
      return new DialogStartRecordingBinding((LinearLayout) rootView, recordingDialogClose, recordingImage, startRecordingButton);
    }
    // Resolves the numeric ID to its full resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
