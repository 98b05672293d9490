/*
 * Wraps the meeting scheduling form: title and password inputs with their layouts, date, time and
 * duration texts, a password switch, an attendee area with a chip group, and an agenda title. bind
 * finds each of the thirteen child views by id in a fixed order. It stops at the first one missing
 * and throws with that id's resource name. The inflate overloads always finish through bind, and
 * the private constructor leaves bind as the only way to build an instance.
 */
package net.evvotec.anymeeting.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import net.intermedia.mobile_callscape.R;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up on its own rather than reached through titleInput, so the layout and its field are
   * separate references.
   */
  @NonNull
  public final TextInputLayout titleInputLayout;

  @NonNull
  public final TextInputEditText titleInput;

  /**
   * date, time and durationValue share the TextView type with attendeesTitle and agendaTitle, so
   * the compiler cannot tell them apart in the constructor's argument list.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final SwitchCompat passwordSwitch;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final LinearLayout attendeesClickArea;

  @NonNull
  public final TextView attendeesTitle;

  @NonNull
  public final FrameLayout emailsLayout;

  @NonNull
  public final ChipGroup chipsLayout;

  @NonNull
  public final TextView agendaTitle;

  /**
   * Private, so every instance comes from bind and every field has passed its lookup.
   */
  private FragmentScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout titleInputLayout, @NonNull TextInputEditText titleInput, @NonNull TextView date, @NonNull TextView time, @NonNull TextView durationValue, @NonNull SwitchCompat passwordSwitch, @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText passwordInput, @NonNull LinearLayout attendeesClickArea, @NonNull TextView attendeesTitle, @NonNull FrameLayout emailsLayout, @NonNull ChipGroup chipsLayout, @NonNull TextView agendaTitle) {
    this.rootView = rootView;
    this.titleInputLayout = titleInputLayout;
    this.titleInput = titleInput;
    this.date = date;
    this.time = time;
    this.durationValue = durationValue;
    this.passwordSwitch = passwordSwitch;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordInput = passwordInput;
    this.attendeesClickArea = attendeesClickArea;
    this.attendeesTitle = attendeesTitle;
    this.emailsLayout = emailsLayout;
    this.chipsLayout = chipsLayout;
    this.agendaTitle = agendaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached while passing parent for layout params, then adds the view itself only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id the error names: with both date and chipsLayout missing,
    // the break happens at date, and id still holds R.id.date when the message is built.
    missingId: {
      id = R.id.titleInputLayout;
      // findChildViewById searches the whole subtree below the root, so views nested deeper inside
      // other bound views are still found directly from the root.
      TextInputLayout titleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleInputLayout == null) {
        break missingId;
      }

      id = R.id.titleInput;
      TextInputEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.passwordSwitch;
      SwitchCompat passwordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordSwitch == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.attendeesClickArea;
      LinearLayout attendeesClickArea = ViewBindings.findChildViewById(rootView, id);
      if (attendeesClickArea == null) {
        break missingId;
      }

      id = R.id.attendeesTitle;
      TextView attendeesTitle = ViewBindings.findChildViewById(rootView, id);
      if (attendeesTitle == null) {
        break missingId;
      }

      id = R.id.emailsLayout;
      FrameLayout emailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailsLayout == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      ChipGroup chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      id = R.id.agendaTitle;
      TextView agendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaTitle == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order; swapping two
      // TextView arguments such as date and time would still compile and would bind the wrong
      // views. The root must be a LinearLayout for the cast.
      return new FragmentScheduleBinding((LinearLayout) rootView, titleInputLayout, titleInput, date, time, durationValue, passwordSwitch, passwordInputLayout, passwordInput, attendeesClickArea, attendeesTitle, emailsLayout, chipsLayout, agendaTitle);
    }
    // Turns the failed numeric id into its resource name, of the form package:id/name, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
