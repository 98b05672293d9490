/*
 * Handles VIEW intents for a single raw contact. It reads the contact's sourceid column through
 * the ContentResolver and passes it to ContactsSyncer to sync that one contact. onCreate builds
 * the user-scoped component and injects contactsSyncer. When there is no user component,
 * serviceComponent stays null and every intent is ignored. As an IntentService, intents are
 * processed one at a time on its worker thread.
 */
package net.evvotec.sip.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import net.evvotec.sip.CallScapeApp;
import androidx.core.content.ContentResolverCompat;

import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.notifier.NotifierServiceComponent;
import net.evvotec.sip.di.application.user.notifier.NotifierServiceModule;
import net.evvotec.sip.logic.interactors.sync.ContactsSyncer;
import net.evvotec.sipdata.utils.database.CursorUtils;
import net.evvotec.sipdata.utils.exceptions.DataException;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

public class NotifierService extends IntentService {
    private final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.Service.INSTANCE,
            AppFeature.User.Contacts.AD.Sync.INSTANCE);

    /**
     * Non-null only after injection succeeded. onHandleIntent uses it as the gate that keeps
     * contactsSyncer from being used before it is injected.
     */
    private NotifierServiceComponent serviceComponent;
    public ContactsSyncer contactsSyncer;

    public NotifierService() {
        super("NotifierService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the user component is null-checked here. The app component and session manager are
        // used directly.
        UserComponent componentProvider = CallScapeApp.getAppComponent().getUserSessionManager().getUserComponent();
        if (componentProvider != null) {
            NotifierServiceComponent component = componentProvider.createNotifierServiceComponent(new NotifierServiceModule());
            this.serviceComponent = component;
            component.inject(this);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Requires both an injected component and the VIEW action. Any other action is dropped
            // without logging.
            if (this.serviceComponent != null && "android.intent.action.VIEW".equals(action)) {
                this.logger.info("Contact opened: " + intent.getData(), null);
                Uri data = intent.getData();
                String type = intent.getType();
                // The data URI must be present and the MIME type must exactly equal the
                // raw_contact item type. Otherwise nothing is queried.
                if (data != null && type != null && type.equals("vnd.android.cursor.item/raw_contact")) {
                    // Only the sourceid column is requested. Its value is the identifier handed to
                    // the syncer.
                    String[] projection = {"sourceid"};
                    try {
                        Context applicationContext = getApplicationContext();
                        Cursor cursor;
                        try {
                            cursor = ContentResolverCompat.query(applicationContext.getContentResolver(), data, projection, null, null, null, (android.os.CancellationSignal) null);
                        } catch (Exception queryError) {
                            // Query failures are wrapped so they are reported like other data errors
                            DataException wrapped = new DataException(queryError);
                            // The wrapped exception carries code 4 and is caught by the outer
                            // handler below, so a failed query ends this intent with only a stack
                            // trace.
                            wrapped.setCode(4);
                            throw wrapped;
                        }
                        try {
                            // An empty cursor makes moveToFirst false, so no sync happens. Only
                            // the first row is used, even if several match.
                            if (cursor != null && cursor.moveToFirst()) {
                                this.contactsSyncer.syncContact(CursorUtils.getString(cursor, projection[0]));
                            }
                        } finally {
                            // The finally block closes the cursor even when syncContact throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    } catch (DataException e) {
                        // Data errors are printed and swallowed, so the service moves on to the
                        // next intent.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
