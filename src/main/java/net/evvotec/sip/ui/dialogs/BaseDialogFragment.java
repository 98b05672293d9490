/*
 * Base for alert dialogs built from a parcelable Config. A Builder fills the Config and puts it
 * into the arguments under config, with its own args bundle under args. It sets the target
 * fragment when built from a fragment, and shows the dialog in that fragment's parent fragment
 * manager or in the activity's. onCreateDialog rebuilds a MaterialAlertDialog from the arguments,
 * so the dialog comes back the same after recreation. Button clicks are stored in clickedButton.
 */
package net.evvotec.sip.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.intermedia.mobile_callscape.R;

/**
 * A dialog drawn from the {@link Config} parcelled under the "config" argument, shown through a
 * {@link Builder}. It remembers which button closed it until {@link #resetState()}.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /** DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE once a button is pressed, else 0. */
    public int clickedButton;

    /**
     * A subclass that adds fields must write them after these, read them back in the same order,
     * and declare its own CREATOR, since a bundle rebuilds the object through the CREATOR of the
     * class it was written as.
     */
    public static class Config implements Parcelable {
        public String tag;
        public String title;
        public String message;
        /** String resource ids; 0 leaves the button out. */
        public int positiveButton;
        public int negativeButton;

        public Config() {
        }

        /**
         * Fields are read in the order writeToParcel writes them; changing one method without the
         * other shifts every later field.
         */
        protected Config(Parcel in) {
            tag = in.readString();
            title = in.readString();
            message = in.readString();
            positiveButton = in.readInt();
            negativeButton = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeString(title);
            dest.writeString(message);
            dest.writeInt(positiveButton);
            dest.writeInt(negativeButton);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /**
     * Setters write straight into config and return this for chaining. show reads config only when
     * it is called, so every setter has to run before it.
     */
    public abstract static class Builder<C extends Config> {
        public final Context context;
        public final C config;
        /** Handed back with the dialog's result. */
        public final Bundle args = new Bundle();
        private final Fragment targetFragment;
        private final FragmentManager fragmentManager;

        /** The dialog's result goes to this fragment. */
        public Builder(Fragment fragment, C config) {
            // requireContext and getParentFragmentManager throw if the fragment is not attached,
            // so this builder has to be made while it is.
            this.context = fragment.requireContext();
            this.config = config;
            this.targetFragment = fragment;
            this.fragmentManager = fragment.getParentFragmentManager();
        }

        /** The dialog's result goes to this activity. */
        public Builder(FragmentActivity activity, C config) {
            this.context = activity;
            this.config = config;
            this.targetFragment = null;
            this.fragmentManager = activity.getSupportFragmentManager();
        }

        public abstract DialogFragment createDialog();

        public Builder<C> tag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder<C> setTitle(int titleResId) {
            // The title is resolved to text here, while the buttons stay resource ids until
            // onCreateDialog.
            config.title = context.getString(titleResId);
            return this;
        }

        public Builder<C> setMessage(int messageResId) {
            config.message = context.getString(messageResId);
            return this;
        }

        public Builder<C> setButtons(int positiveResId, int negativeResId) {
            config.positiveButton = positiveResId;
            config.negativeButton = negativeResId;
            return this;
        }

        /** Shows the dialog under config.tag. */
        @SuppressWarnings("deprecation")
        public DialogFragment show() {
            DialogFragment dialog = createDialog();
            Bundle args = new Bundle();
            args.putParcelable("config", config);
            args.putBundle("args", this.args);
            dialog.setArguments(args);
            if (targetFragment != null) {
                dialog.setTargetFragment(targetFragment, 0);
            }
            // Each dialog type sets this tag in its builder; CallErrorDialog, for example, uses
            // its TAG.
            dialog.show(fragmentManager, config.tag);
            return dialog;
        }
    }

    public Config getConfig() {
        // The object comes back as the class it was written as, so a subclass Config can be cast
        // back.
        return requireArguments().getParcelable("config");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Config config = getConfig();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialog)
                .setTitle(config.title)
                .setMessage(config.message);
        // An id of 0 leaves the button out; for example, positive OK with negative 0 gives a
        // single OK button.
        if (config.positiveButton != 0) {
            builder.setPositiveButton(config.positiveButton, this);
        }
        if (config.negativeButton != 0) {
            builder.setNegativeButton(config.negativeButton, this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Subclasses call super first, so clickedButton is already set before their own handling
        // runs.
        clickedButton = which;
    }

    public void resetState() {
        clickedButton = 0;
    }
}
