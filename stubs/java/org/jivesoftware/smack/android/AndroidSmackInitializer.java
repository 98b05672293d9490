// Stand-in for smack-android's AndroidSmackInitializer (smack-android is not served): Base64 encoders and host name verifier on Android.
package org.jivesoftware.smack.android;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.initializer.SmackInitializer;
import org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder;
import org.jivesoftware.smack.util.stringencoder.StringEncoder;

public class AndroidSmackInitializer implements SmackInitializer {

    @Override
    public List<Exception> initialize() {
        SmackConfiguration.setDefaultHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        org.jivesoftware.smack.util.stringencoder.Base64.setEncoder(new org.jivesoftware.smack.util.stringencoder.Base64.Encoder() {
            @Override
            public byte[] decode(String string) {
                return Base64.decode(string, Base64.NO_WRAP);
            }

            @Override
            public String encodeToString(byte[] input) {
                return Base64.encodeToString(input, Base64.NO_WRAP);
            }

            @Override
            public String encodeToStringWithoutPadding(byte[] input) {
                return Base64.encodeToString(input, Base64.NO_WRAP | Base64.NO_PADDING);
            }

            @Override
            public byte[] encode(byte[] input) {
                return Base64.encode(input, Base64.NO_WRAP);
            }
        });
        Base64UrlSafeEncoder.setEncoder(new StringEncoder<String>() {
            private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

            @Override
            public String encode(String string) {
                return Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), FLAGS);
            }

            @Override
            public String decode(String string) {
                return new String(Base64.decode(string, FLAGS), StandardCharsets.UTF_8);
            }
        });
        return Collections.emptyList();
    }
}
