/*
 * Hosts the contact screen in a single fragment container. It uses the launch intent to open from
 * a call record, from contact identifiers or from a URI, and finishes when none is present. It
 * also serves as the listener for its fragments. A selected number is either returned to a calling
 * activity or dialed. A delete confirmation stores its target, opens a dialog, and runs the delete
 * when the dialog answers through onContactAction. The DI component is built lazily only for a
 * registered user; otherwise the start screen opens and onCreate does nothing further.
 */
package net.evvotec.sip.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k_2;

import com.heapanalytics.android.internal.HeapInternal;

import e.b.a.a.h_2;
import e.b.a.a.i_2;

import java.util.concurrent.TimeUnit;

import k.c0;

import net.intermedia.mobile_callscape.R;
import net.evvotec.calendar.RxUtils;
import net.evvotec.sip.data.repository.ContactsRepository;
import net.evvotec.sip.di.HasComponent;
import net.evvotec.sip.di.application.user.contact.ContactComponent;
import net.evvotec.sip.di.application.user.contact.ContactModule;
import net.evvotec.sip.domain.model.call.manager.CallManager;
import net.evvotec.sip.logic.interactors.contacts.ContactsInteractor;
import net.evvotec.sip.logic.services.calllog.CallLogUpdater;
import net.evvotec.sip.ui.adapters.chat.ChatItemListener;
import net.evvotec.sip.ui.fragments.ContactDetailsFragment;
import net.evvotec.sip.ui.fragments.chats.ChatFragment;
import net.evvotec.sip.ui.navigation.ContactNavigator;
import net.evvotec.sip.ui.navigation.contact.ContactIntentHandler;
import net.evvotec.sip.ui.views.ContactInfoView;
import net.evvotec.sip.utils.navigation.AppNavigator;
import net.evvotec.sip.utils.rx.DefaultCompletableSubscriber;
import net.evvotec.sipdata.models.CallLog;
import net.evvotec.sipdata.models.CallRecord;
import net.evvotec.sipdata.models.Contact;
import net.evvotec.sipdata.utils.NumberSelectionListener;
import net.evvotec.sipdata.utils.StringUtils;
import net.evvotec.sipdata.utils.logging.LogListener;
import net.evvotec.sipdata.utils.logging.LogSection;
import net.evvotec.sipdata.utils.logging.Logger;
import net.evvotec.sipdata.utils.logging.LoggerFactory;

public class ContactActivity extends BaseActivity implements NumberSelectionListener, ContactScreen, ChatItemListener,
        ContactInfoView.Listener, HasComponent<ContactComponent>, ContactDetailsFragment.Listener {
    ContactsRepository contactsRepository;
    CallManager callManager;
    ContactsInteractor contactService;
    ContactIntentHandler contactIntentHandler;
    i_2 eventTracker;
    CallLogUpdater callLogUpdater;
    private ContactComponent activityComponent;
    private c0 deleteSubscription = null;
    private final h_2 fragmentRouter = new ContactNavigator(this, R.id.fragment);
    private final Logger lifecycleBinder = LoggerFactory.instance.create(LogSection.DEFAULT, LogListener.Area.Contacts.TAG);
    /**
     * -1 means no contact selected. confirmDeleteById sets this before opening dialog 115, whose
     * answer reads it.
     */
    private long contactId = -1L;
    /**
     * Set by confirmDeleteByPhone before dialog 114. The dialog answer carries only the dialog id,
     * so the target must be kept here.
     */
    private String pendingContactPhone;
    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context, long id, String serverId, String jid) {
        Intent intent = new Intent(context, ContactActivity.class);
        // Only positive ids are stored. For example, id 0 adds no extra, and onCreate then reads
        // the default -1.
        if (id > 0L) {
            intent.putExtra("extra_contact_id", id);
        }
        if (serverId != null) {
            intent.putExtra("extra_contact_server_id", serverId);
        }
        // A null or empty jid is left out, so onCreate's hasExtra check is not triggered by it.
        if (!StringUtils.isEmpty((CharSequence) jid)) {
            intent.putExtra("extra_contact_jid", jid);
        }
        return intent;
    }

    public static Intent createIntentFromCallLog(Context context, CallRecord callRecord) {
        Intent intent = new Intent(context, ContactActivity.class);
        // A call-record extra takes precedence over every other launch extra in onCreate.
        intent.putExtra("extra_contact_call_log", callRecord);
        return intent;
    }

    @Override
    public void callNumber(String number) {
        // Dialing from the contact view passes no DTMF code.
        onNumberSelected(number, (String) null);
    }

    @Override
    public void confirmDeleteById(long id) {
        this.contactId = id;
        openDialog(115, new Bundle());
    }

    @Override
    public void confirmDeleteByPhone(String phone) {
        this.pendingContactPhone = phone;
        openDialog(114, new Bundle());
    }

    @Override
    protected int getContainerId() {
        return R.id.fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        HeapInternal.autoInit(this);
        super.onCreate(bundle);
        // getComponent returns null for an unregistered user after opening the start screen. In
        // that case no content view is set and no intent is handled.
        ContactComponent component = getComponent();
        if (component != null) {
            component.inject(this);
            // The default result is RESULT_CANCELED. Only onNumberSelected replaces it, with a
            // picked number.
            setResult(0);
            this.lifecycleBinder.setListener((LogListener) null);
            setContentView(R.layout.activity_with_fragment);
            // Launch extras are handled only on a fresh start. After recreation the saved
            // fragments are restored instead of opening the contact again.
            if (bundle == null) {
                Intent intent = getIntent();
                // Precedence runs: call record first, then any of the id, server id or jid extras,
                // then the data URI, and otherwise the activity finishes. For example, an intent
                // carrying both a call record and an id opens from the call record.
                if (intent.hasExtra("extra_contact_call_log")) {
                    CallRecord callRecord = (CallRecord) intent.getSerializableExtra("extra_contact_call_log");
                    CallLog callLog = callRecord.getCallLog();
                    // The call log is updated only when the record has a call log with a non-null
                    // callId. The contact opens either way.
                    if (!(callLog == null || callLog.callId == null)) {
                        this.callLogUpdater.updateCallLog(callLog);
                    }
                    this.contactIntentHandler.openFromCallRecord(callRecord);
                } else if (intent.hasExtra("extra_contact_id") || intent.hasExtra("extra_contact_server_id") || intent.hasExtra("extra_contact_jid")) {
                    // Missing extras arrive as -1 for the id and null for the strings. The handler
                    // receives whatever subset was supplied.
                    this.contactIntentHandler.openContact(intent.getLongExtra("extra_contact_id", -1L), intent.getStringExtra("extra_contact_server_id"), intent.getStringExtra("extra_contact_jid"));
                } else if (intent.getData() != null) {
                    this.contactIntentHandler.openFromUri(intent.getData());
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment, String tag) {
        this.contactIntentHandler.onFragmentAttached();
    }

    @Override
    public void onStatusMessage(boolean visible, CharSequence message) {
    }

    @Override
    public boolean onContactAction(k_2 fragmentManager, int dialogId) {
        // Show the progress dialog only if deleting takes longer than 500 ms
        k.e0.b<c0> onSubscribe = subscription -> this.deleteSubscription = k.c.b(500L, TimeUnit.MILLISECONDS)
                .a(rx.android.c.a.a())
                .d(() -> this.progressDialog = ProgressDialog.show(this, null, getString(R.string.label_deleting), true, false, null));
        // Runs when the delete completes. It cancels the delayed-dialog subscription so a late
        // timer cannot show the dialog, dismisses the dialog if it appeared, and finishes the
        // activity.
        k.e0.a onFinish = () -> {
            RxUtils.unsubscribe(this.deleteSubscription);
            ProgressDialog dialog = this.progressDialog;
            if (dialog != null) {
                try {
                    // An exception from dismiss is printed and ignored, so the field is still
                    // cleared and finish still runs.
                    dialog.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.progressDialog = null;
            }
            finish();
        };
        // Dialog 114 deletes by the stored phone and 115 by the stored id, both with the same
        // start and finish handlers and both returning true. Any other id goes to the superclass.
        if (dialogId == 114) {
            this.contactService.deleteContactByPhone(this.pendingContactPhone).a(rx.android.c.a.a()).c(onSubscribe).c(onFinish).a(new DefaultCompletableSubscriber() {
            });
            return true;
        } else if (dialogId != 115) {
            return super.onContactAction(fragmentManager, dialogId);
        } else {
            e.a.a.a.a.a(this.contactService.deleteContact(this.contactId).a(rx.android.c.a.a()).c(onSubscribe).c(onFinish));
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, menuItem);
        // Items other than this id go to the superclass. A match behaves like a back press and
        // reports the item as handled.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a((int) R.drawable.ic_back);
            actionBar.c(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void openMainWithContact(String contact) {
        // The chat fragment's tag is dropped from the tracker before handing off to the main
        // activity, which is launched with the given flags while this activity finishes.
        fragmentTracker.remove(ChatFragment.TAG);
        Intent intent = MainActivity.createContactIntent(this, contact);
        intent.addFlags(335609856);
        startActivity(intent);
        finish();
    }

    @Override
    public void openMainWithPhone(String phone) {
        fragmentTracker.remove(ChatFragment.TAG);
        Intent intent = MainActivity.createPhoneIntent(this, phone);
        intent.addFlags(335609856);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        this.eventTracker.a();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.eventTracker.a(this.fragmentRouter);
    }

    @Override
    public void onCallLogAction(Contact contact, Contact.Phone phone) {
        // Remote contacts are updated by server id and local ones by local id. In both cases the
        // phone number and type are the values written.
        if (contact.isRemote()) {
            e.a.a.a.a.a(this.contactService.updatePhoneByServerId(contact.getServerId(), phone.number, phone.type));
        } else {
            e.a.a.a.a.a(this.contactService.updatePhone(contact.getId(), phone.number, phone.type));
        }
    }

    @Override
    public void onNumberSelected(String number, String dtmfCode) {
        // An empty or null number is ignored entirely.
        if (!StringUtils.isEmpty((CharSequence) number)) {
            // When started for a result, the number and DTMF code go back with RESULT_OK and the
            // activity finishes without placing a call.
            if (getCallingActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("result_phone_number", number);
                intent.putExtra("result_dtmf_code", dtmfCode);
                setResult(-1, intent);
                finish();
                return;
            }
            CallManager manager = this.callManager;
            // The call is placed only through requestCall's callback, using the CallManager
            // captured at selection time.
            requestCall(number, () -> makeCall(manager, number, dtmfCode));
        }
    }

    @Override
    public ContactComponent getComponent() {
        // The component is built once and cached. For an unregistered user it stays null, so every
        // call repeats the check and opens the start screen again.
        if (this.activityComponent == null) {
            initRegistrationState();
            if (registrationState.isRegistered()) {
                // registrationState is the inherited field refreshed by initRegistrationState just
                // above.
                this.activityComponent = registrationState.getComponentProvider().createContactComponent(new ContactModule());
            } else {
                AppNavigator.openStartScreen(this);
            }
        }
        return this.activityComponent;
    }
}
