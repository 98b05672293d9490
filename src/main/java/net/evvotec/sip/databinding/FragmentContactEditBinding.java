/*
 * Binds a contact editor rooted in a LinearLayout: eight included editor rows, each wrapped in its
 * own EditorItemLayoutBinding, two ExpandableLayout containers, a LinearLayout and four TextViews.
 * bind walks fifteen ids in alphabetical order. For each included row, it finds the raw View and
 * immediately hands it to EditorItemLayoutBinding.bind; plain views are used as found. Any null
 * result jumps to a single NullPointerException naming that id.
 */
package net.evvotec.sip.databinding;

import net.intermedia.mobile_callscape.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import net.evvotec.sip.ui.widgets.ExpandableLayout;

public final class FragmentContactEditBinding implements ViewBinding {
    /**
     * Eight fields here are EditorItemLayoutBinding objects, one per included row. They hold
     * bindings rather than views, and each row's root view is available through getRoot.
     */
    public final EditorItemLayoutBinding displayName;
    public final EditorItemLayoutBinding phoneticFirstName;
    public final LinearLayout rootView;
    public final EditorItemLayoutBinding company;
    public final EditorItemLayoutBinding note;
    public final LinearLayout otherFields;
    public final TextView addEmail;
    public final TextView addOther;
    public final EditorItemLayoutBinding url;
    public final EditorItemLayoutBinding job;
    public final EditorItemLayoutBinding address;
    public final ExpandableLayout emailsContainer;
    public final TextView addPhone;
    public final ExpandableLayout phonesContainer;
    public final TextView deleteContact;
    public final EditorItemLayoutBinding phoneticLastName;

    /**
     * Assignment is by position, and the parameter names do not match the fields. The second to
     * fourth arguments fill addEmail, addOther and addPhone, the fifth fills address, and the rest
     * follow the alphabetical order bind uses. Eight parameters share the EditorItemLayoutBinding
     * type and four share TextView, so a swapped call compiles and puts rows in the wrong fields.
     */
    public FragmentContactEditBinding(LinearLayout rootView, TextView headerText, TextView nameText, TextView hintText,
            EditorItemLayoutBinding phoneEditor, EditorItemLayoutBinding emailEditor, TextView subtitleText, EditorItemLayoutBinding addressEditor,
            ExpandableLayout notesLayout, EditorItemLayoutBinding organizationEditor, EditorItemLayoutBinding websiteEditor, LinearLayout extraContainer,
            ExpandableLayout extraLayout, EditorItemLayoutBinding birthdayEditor, EditorItemLayoutBinding titleEditor,
            EditorItemLayoutBinding nicknameEditor) {
        this.rootView = rootView;
        this.addEmail = headerText;
        this.addOther = nameText;
        this.addPhone = hintText;
        this.address = phoneEditor;
        this.company = emailEditor;
        this.deleteContact = subtitleText;
        this.displayName = addressEditor;
        this.emailsContainer = notesLayout;
        this.job = organizationEditor;
        this.note = websiteEditor;
        this.otherFields = extraContainer;
        this.phonesContainer = extraLayout;
        this.phoneticFirstName = birthdayEditor;
        this.phoneticLastName = titleEditor;
        this.url = nicknameEditor;
    }

    @NonNull
    public static FragmentContactEditBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_email;
            TextView addEmail = ViewBindings.findChildViewById(rootView, id);
            if (addEmail == null) {
                break missingId;
            }

            id = R.id.add_other;
            TextView addOther = ViewBindings.findChildViewById(rootView, id);
            if (addOther == null) {
                break missingId;
            }

            id = R.id.add_phone;
            TextView addPhone = ViewBindings.findChildViewById(rootView, id);
            if (addPhone == null) {
                break missingId;
            }

            id = R.id.address;
            // Fetched as a plain View because only EditorItemLayoutBinding.bind uses its
            // structure. The null check runs first, so a missing row reports R.id.address through
            // the shared error path.
            View addressView = ViewBindings.findChildViewById(rootView, id);
            if (addressView == null) {
                break missingId;
            }
            // The nested binding is created immediately. An exception thrown by
            // EditorItemLayoutBinding.bind stops the outer bind before company and the later ids
            // are checked.
            EditorItemLayoutBinding address = EditorItemLayoutBinding.bind(addressView);

            id = R.id.company;
            View companyView = ViewBindings.findChildViewById(rootView, id);
            if (companyView == null) {
                break missingId;
            }
            EditorItemLayoutBinding company = EditorItemLayoutBinding.bind(companyView);

            id = R.id.delete_contact;
            TextView deleteContact = ViewBindings.findChildViewById(rootView, id);
            if (deleteContact == null) {
                break missingId;
            }

            id = R.id.display_name;
            View displayNameView = ViewBindings.findChildViewById(rootView, id);
            if (displayNameView == null) {
                break missingId;
            }
            EditorItemLayoutBinding displayName = EditorItemLayoutBinding.bind(displayNameView);

            id = R.id.emails_container;
            // emailsContainer is looked up directly as the custom ExpandableLayout. A view of
            // another class under this id fails at this assignment with ClassCastException.
            ExpandableLayout emailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailsContainer == null) {
                break missingId;
            }

            id = R.id.job;
            View jobView = ViewBindings.findChildViewById(rootView, id);
            if (jobView == null) {
                break missingId;
            }
            EditorItemLayoutBinding job = EditorItemLayoutBinding.bind(jobView);

            id = R.id.note;
            View noteView = ViewBindings.findChildViewById(rootView, id);
            if (noteView == null) {
                break missingId;
            }
            EditorItemLayoutBinding note = EditorItemLayoutBinding.bind(noteView);

            id = R.id.other_fields;
            LinearLayout otherFields = ViewBindings.findChildViewById(rootView, id);
            if (otherFields == null) {
                break missingId;
            }

            id = R.id.phones_container;
            ExpandableLayout phonesContainer = ViewBindings.findChildViewById(rootView, id);
            if (phonesContainer == null) {
                break missingId;
            }

            id = R.id.phonetic_first_name;
            View phoneticFirstNameView = ViewBindings.findChildViewById(rootView, id);
            if (phoneticFirstNameView == null) {
                break missingId;
            }
            EditorItemLayoutBinding phoneticFirstName = EditorItemLayoutBinding.bind(phoneticFirstNameView);

            id = R.id.phonetic_last_name;
            View phoneticLastNameView = ViewBindings.findChildViewById(rootView, id);
            if (phoneticLastNameView == null) {
                break missingId;
            }
            EditorItemLayoutBinding phoneticLastName = EditorItemLayoutBinding.bind(phoneticLastNameView);

            id = R.id.url;
            View urlView = ViewBindings.findChildViewById(rootView, id);
            if (urlView == null) {
                break missingId;
            }
            EditorItemLayoutBinding url = EditorItemLayoutBinding.bind(urlView);

            // The arguments follow the constructor's order, and the root must be a LinearLayout
            // for the cast to succeed.
            return new FragmentContactEditBinding((LinearLayout) rootView, addEmail, addOther, addPhone, address, company, deleteContact, displayName, emailsContainer, job, note, otherFields, phonesContainer, phoneticFirstName, phoneticLastName, url);
        }
        // Example: if phonetic_last_name is absent, the thirteen earlier lookups and their nested
        // binds finish, id is left at R.id.phonetic_last_name, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
