/*
 * Presents a list of phone numbers in an alert dialog and reports which one is chosen. A Builder
 * gathers a title and items into a Parcelable Config, stores it under the "config" argument and
 * adds the dialog through the fragment manager of a fragment or activity. onCreateDialog reads the
 * Config back, fills a ChatItemAdapter that renders each row as a label plus a formatted number,
 * and wires ItemClickListener to it. The receiver of the choice is resolved at click time from the
 * listener set with setItemListener, then the target fragment, then the activity.
 */
package net.evvotec.sip.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.EmptyList;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.model.chat.ChatParticipant;
import net.evvotec.sip.ui.mvp.model.contacts.PhoneNumberItem;
import net.evvotec.sipdata.utils.contacts.PhoneTypeLabels;
import net.evvotec.sipdata.utils.log.ILogger;
import net.evvotec.sipdata.utils.log.LogSource;
import net.evvotec.sipdata.utils.log.Loggers;
import net.evvotec.sipdata.utils.log.features.ui.UiLogFeature;
import net.evvotec.sipdata.utils.phone.PhoneNumberFormatter;

public final class SmsChatChooserDialog extends DialogFragment {
    /**
     * Not stored in the arguments, so a recreated dialog loses it and resolveListener falls back
     * to the target fragment or the activity.
     */
    private ItemSelectionListener itemListener;

    /**
     * The logger is created on the first getLogger call.
     */
    private final Lazy loggerDelegate = Loggers.lazyLogger(this, LogSource.UI, UiLogFeature.DIALOGS);

    public interface ItemSelectionListener {
        /**
         * The argument is the chosen phone number, or an empty string when the row had none.
         */
        void onItemSelected(String stringResId);
    }

    /**
     * Static so ItemClickListener, a separate class in this package, can reach the private logger.
     */
    public static final ILogger getLogger(SmsChatChooserDialog smsChatChooserDialog) {
        return (ILogger) smsChatChooserDialog.loggerDelegate.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity fragmentActivity = getActivity();
        // The dialog cannot be built once it is detached from its activity.
        if (fragmentActivity == null) {
            throw new IllegalStateException("Activity is null");
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(fragmentActivity, R.style.BaseDialog);

        Bundle arguments = getArguments();
        Config config = null;
        // A missing arguments bundle or config leads to the R.string.sms_dialog_title text and an
        // empty item list instead of a failure.
        if (arguments != null) {
            config = arguments.getParcelable("config");
        }

        String title = config == null ? null : config.title;
        builder.b(title != null ? title : builder.getContext().getString(R.string.sms_dialog_title));

        List<PhoneNumberItem> items = config == null ? null : config.getItems();
        if (items == null) {
            items = EmptyList.INSTANCE;
        }
        // The same adapter goes to ItemClickListener, so a click index maps to the item that row
        // shows.
        ChatItemAdapter adapter = new ChatItemAdapter(fragmentActivity, R.layout.list_item_phone_number, items);

        builder.setAdapter(adapter, new ItemClickListener(adapter, fragmentActivity, this));
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Returns the explicitly set listener, else the target fragment or the activity if they implement it.
     */
    public static final ItemSelectionListener resolveListener(SmsChatChooserDialog smsChatChooserDialog) {
        ItemSelectionListener listener = smsChatChooserDialog.itemListener;
        if (listener == null) {
            Fragment fragment = smsChatChooserDialog.getTargetFragment();
            listener = (ItemSelectionListener) (fragment instanceof ItemSelectionListener ? fragment : null);
        }

        if (listener == null) {
            Activity activity = smsChatChooserDialog.getActivity();
            listener = (ItemSelectionListener) (activity instanceof ItemSelectionListener ? activity : null);
        }
        return listener;
    }

    public final void setItemListener(ItemSelectionListener itemSelectionListener) {
        itemListener = itemSelectionListener;
    }

    static final class ChatItemAdapter extends ArrayAdapter<PhoneNumberItem> {
        /**
         * Each row comes from this layout, which needs an R.id.text view; without one the row is
         * returned with no text set.
         */
        private final int layoutResId;

        ChatItemAdapter(Context context, int resource, List<PhoneNumberItem> objects) {
            super(context, resource, objects);
            layoutResId = resource;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view;
            // Reuses the recycled row when given one; otherwise it inflates without attaching to
            // the parent.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(layoutResId, viewGroup, false);
            } else {
                view = convertView;
            }
            PhoneNumberItem adapterItem = getItem(i);
            if (!(adapterItem == null || view == null)) {
                TextView textView = view.findViewById(R.id.text);
                if (textView != null) {
                    Context context = getContext();
                    Object[] objArr = new Object[2];
                    // A null label becomes an empty string, so the row format always gets two
                    // strings: label first and formatted number second.
                    String string = PhoneTypeLabels.getLabel(getContext(), adapterItem.getPhoneType(), adapterItem.getLabel());
                    if (string == null) {
                        string = "";
                    }
                    objArr[0] = string;
                    objArr[1] = PhoneNumberFormatter.format((CharSequence) adapterItem.getPhoneNumber());
                    HeapInternal.suppress_android_widget_TextView_setText(textView, context.getString(R.string.sms_dialog_row, objArr));
                }
            }
            return view;
        }

    }

    public static final class Config implements Parcelable {
        /**
         * Lets the Config be rebuilt from the fragment arguments when the dialog is recreated.
         */
        public static Creator<Config> CREATOR = new Creator<Config>() {
            public Config createFromParcel(Parcel source) {
                return new Config(source);
            }

            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
        /**
         * Both start null, and a null list shows no rows.
         */
        private List<PhoneNumberItem> items = null;
        private String title = null;

        public final void setItems(List<PhoneNumberItem> list) {
            items = list;
        }

        public final List<PhoneNumberItem> getItems() {
            return items;
        }

        public final void setTitle(String str) {
            title = str;
        }

        /**
         * Bit 1 of {@code mask} drops {@code str}, bit 2 drops {@code list}.
         */
        public Config(String str, List<PhoneNumberItem> list, int mask) {
            // For example, the no-argument constructor and both Builders pass 3, which leaves both
            // fields null, while mask 0 keeps both values.
            title = (mask & 1) != 0 ? null : str;
            items = (mask & 2) != 0 ? null : list;
        }

        public Config(Parcel parcel) {
            title = parcel.readString();
            // Reads the count that writeToParcel wrote, then that many serialized entries. An
            // entry that is not a PhoneNumberItem is skipped, so the list can be shorter than the
            // count. After a round trip items is a list even if it was null when written.
            int readInt = parcel.readInt();
            items = new ArrayList<>();
            for (int i = 0; i < readInt; i++) {
                Object readSerializable = parcel.readSerializable();
                if (!(readSerializable instanceof PhoneNumberItem)) {
                    readSerializable = null;
                }
                PhoneNumberItem phoneNumberItem = (PhoneNumberItem) readSerializable;
                if (phoneNumberItem != null) {
                    List<PhoneNumberItem> list = items;
                    if (list != null) {
                        list.add(phoneNumberItem);
                    }
                }
            }
        }

        public Config() {
            this(null, null, 3);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            List<PhoneNumberItem> list = items;
            // A null list is written as count 0, like an empty one. The order title, count, items
            // must match the Parcel constructor.
            parcel.writeInt(list != null ? list.size() : 0);
            List<PhoneNumberItem> list2 = items;
            if (list2 != null) {
                for (PhoneNumberItem item : list2) {
                    parcel.writeSerializable(item);
                }
            }
        }
    }

    /**
     * Collects dialog settings before show; the Fragment constructor also makes that fragment the
     * dialog's target.
     */
    public static final class Builder {
        private final Activity activity;
        private final Config config;
        private final Fragment fragment;

        public final Builder setChatItems(List<PhoneNumberItem> list) {
            this.config.setItems(list);
            return this;
        }

        public final Builder setTitle(String str) {
            this.config.setTitle(str);
            return this;
        }

        public final Builder setItems(List<ChatParticipant> list) {
            Collection<PhoneNumberItem> chatItems = new ArrayList<>(h.r.e_2.b(list, 10));
            // Each participant becomes a PhoneNumberItem with id -1 and a null label, keeping its
            // number and phone type. This replaces any list given to setChatItems, and vice versa:
            // the last call wins.
            for (ChatParticipant chatParticipant : list) {
                chatItems.add(new PhoneNumberItem(-1L, chatParticipant.getPhoneNumber(), chatParticipant.getPhoneType(), null));
            }
            List<PhoneNumberItem> items = h.r.e_2.a(chatItems);
            config.setItems(items);
            return this;
        }

        /**
         * Returns the dialog even when no fragment manager is found; in that case it is never
         * added and does not appear.
         */
        public final SmsChatChooserDialog show() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("config", this.config);

            SmsChatChooserDialog smsChatChooserDialog = new SmsChatChooserDialog();
            smsChatChooserDialog.setArguments(bundle);
            Fragment fragment = this.fragment;
            // The fragment's manager is preferred. The activity's support manager is used when
            // there is no fragment or it has no manager, and a host that is not a FragmentActivity
            // gives none.
            FragmentManager fragmentManager2 = fragment != null ? fragment.getFragmentManager() : null;
            if (fragmentManager2 == null) {
                FragmentActivity fragmentActivity =
                        this.activity instanceof FragmentActivity ? (FragmentActivity) this.activity : null;
                if (fragmentActivity != null) {
                    fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                }
            }

            if (fragmentManager2 != null) {
                FragmentTransaction transaction = fragmentManager2.beginTransaction();
                // Gets null when the Builder was made from an activity; resolveListener then falls
                // through to the activity.
                smsChatChooserDialog.setTargetFragment(fragment, 0);
                transaction.add(smsChatChooserDialog, "SmsChatChooserDialog");
                transaction.b();
            }

            return smsChatChooserDialog;
        }

        public Builder(Activity activity) {
            this.fragment = null;
            this.activity = activity;
            this.config = new Config(null, null, 3);
        }

        public Builder(Fragment fragment) {
            this.fragment = fragment;
            // Read once at construction, so an unattached fragment leaves activity null and show
            // depends on the fragment's own manager.
            this.activity = fragment.getActivity();
            this.config = new Config(null, null, 3);
        }
    }
}
