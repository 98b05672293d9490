/*
 * Image downloader for the image loading library. It serves content URIs from the content
 * resolver. For HTTP(S) URIs under the avatars path it asks the phone app for the avatar instead
 * of fetching it. An avatar request returns no stream at once. When the phone replies with code 0
 * the contact's URI is notified, and with code 5 the URI is recorded as empty in
 * WearContactsLoader. Every other URI, and any IOException from a content read, goes to the base
 * downloader.
 */
package net.evvotec.sip.util.io;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import net.evvotec.sip.CallScapeWearApp;
import net.evvotec.sip.connectivity.requests.RequestGetContactAvatar;
import net.evvotec.sip.connectivity.service.RequestExecutorService;
import net.evvotec.sip.db.WearContactsLoader;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.ILogger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

public class ImageDownloader extends BaseImageDownloader {

    /**
     * Used both to match avatar URIs and, by its length, to cut the server id out of them.
     */
    private static final String DEFAULT_URL = "https://api.softphone.example/";

    private final ILogger mLogger;

    public ImageDownloader(Context context) {
        super(context);
        // Both constructors build the same logger for the wear software level.
        mLogger = LoggerFactory.INSTANCE.buildLoggerInitDefault(context, AppSoftwareLevel.Wear.INSTANCE, null);
    }

    public ImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        mLogger = LoggerFactory.INSTANCE.buildLoggerInitDefault(context, AppSoftwareLevel.Wear.INSTANCE, null);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        try {
            Scheme scheme = Scheme.ofUri(imageUri);

            switch (scheme) {
                case HTTP:
                case HTTPS:
                    // Only avatar URLs are diverted; other HTTP(S) URLs break out and reach
                    // super.getStream.
                    if (imageUri.startsWith(DEFAULT_URL + "/contact-center/v2.3/avatars/")) {
                        // The null returned here means the base downloader is never tried for
                        // avatar URLs.
                        return getServerPhotoUri(imageUri, extra);
                    }
                    break;

                case CONTENT:
                    return getContentStream(imageUri, extra);

            }
        } catch (IOException e) {
            // A failed content read is printed as a stack trace, and the base downloader is then
            // tried with the same URI.
            e.printStackTrace();
        }
        return super.getStream(imageUri, extra);
    }

    private InputStream getContentStream(String imageUri, Object extra) throws IOException {
        // context is the field inherited from BaseImageDownloader.
        return context.getContentResolver().openInputStream(Uri.parse(imageUri));
    }

    private final static String TAG = ImageDownloader.class.getSimpleName();

    // Asks the phone app for the avatar; the contact is notified once it arrives.
    private InputStream getServerPhotoUri(final String imageUri, final Object extra) {
        // URIs already reported with code 5 are not requested again; either way the method returns
        // null.
        if (!WearContactsLoader.getInstance().isEmptyUri(imageUri)) {
            // Drops the base URL and avatar path by their combined length, leaving the rest as the
            // server id; a URI ending in avatars/123 gives "123".
            final String serverId = imageUri.substring(DEFAULT_URL.length() + "/contact-center/v2.3/avatars/".length());
            mLogger.d("Requesting main app for image " + imageUri, null);
            RequestExecutorService.sendRequest(
                    new RequestGetContactAvatar(imageUri),
                    new ResultReceiver(null) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            mLogger.d("Result " + resultCode + " for image " + imageUri, null);
                            switch (resultCode) {
                                case 0:
                                    // Notifying the contact URI tells observers of that contact
                                    // that its data changed.
                                    CallScapeWearApp.getAppContext().getContentResolver().notifyChange(SoftphoneContract.Contacts.buildContactUri(serverId), null);
                                    mLogger.d("Notify change on " + SoftphoneContract.Contacts.buildContactUri(serverId), null);
                                    break;
                                case 5:
                                    // Marks the URI so that later calls skip the request at the
                                    // isEmptyUri check.
                                    WearContactsLoader.getInstance().notifyEmptyUri(imageUri);
                                    break;
                            }
                        }
                    }
            );
        }
        return null;
    }

}
