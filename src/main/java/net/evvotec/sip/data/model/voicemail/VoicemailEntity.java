/*
 * One voicemail record from JSON, holding an id, the sender's number and name, a duration, text
 * and read flags, and a creation time. The nested JsonParser fills it field by field. It skips
 * JSON nulls, parses the numbers from their string form, and converts the date through TimeUtils.
 */
package net.evvotec.sip.data.model.voicemail;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Map;

import net.evvotec.sipdata.utils.time.TimeUtils;

public class VoicemailEntity {
    @Expose
    @SerializedName("id")
    public int mVoicemailId;

    @Expose
    @SerializedName("senderPhoneNumber")
    public String mPhoneNumber;

    @Expose
    @SerializedName("senderDisplayName")
    public String mDisplayName;

    @Expose
    @SerializedName("duration")
    public long mDuration;

    @Expose
    @SerializedName("hasText")
    public boolean mHasText;

    @Expose
    @SerializedName("wasRead")
    public boolean mIsRead;

    /**
     * Filled by the parser with whatever long TimeUtils.parseTimestamp returns for "createDate".
     */
    @Expose
    @SerializedName("createDate")
    public long mDate;

    public static class JsonParser implements JsonDeserializer<VoicemailEntity> {
        /**
         * Walks every key of the JSON object once; unknown keys are ignored and absent keys leave
         * Java defaults (0, false, null). The input must be an object, or getAsJsonObject throws.
         */
        @Override
        public final VoicemailEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            VoicemailEntity resultEntity = new VoicemailEntity();
            for(Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // An explicit JSON null is skipped instead of read, because getAsString on
                // JsonNull would throw; the field keeps its default.
                if(entry.getValue() instanceof JsonNull) {
                    continue;
                }
                switch(entry.getKey()) {
                    case "createDate":
                        try {
                            resultEntity.mDate = TimeUtils.INSTANCE.parseTimestamp(entry.getValue().getAsString());
                        } catch(Exception e) {
                            // The Kotlin parser declares no ParseException, so Java must catch it
                            // as an Exception.
                            if (!(e instanceof ParseException)) throw e;
                            // Only a ParseException is wrapped, so Gson reports a bad date as a
                            // JSON parse failure; any other exception passes through unchanged.
                            throw new JsonParseException(e);
                        }
                        break;
                    case "id":
                        // Read as a string and then parsed, so both 42 and "42" give 42; a
                        // non-integer such as "4.2" throws NumberFormatException out of the
                        // parser.
                        resultEntity.mVoicemailId = Integer.parseInt(entry.getValue().getAsString());
                        break;
                    case "senderPhoneNumber":
                        resultEntity.mPhoneNumber = entry.getValue().getAsString();
                        break;
                    case "senderDisplayName":
                        resultEntity.mDisplayName = entry.getValue().getAsString();
                        break;
                    case "duration":
                        // Takes the same string route as the id but as a long, so values beyond
                        // the int range still fit.
                        resultEntity.mDuration = Long.parseLong(entry.getValue().getAsString());
                        break;
                    case "hasText":
                        resultEntity.mHasText = entry.getValue().getAsBoolean();
                        break;
                    case "wasRead":
                        resultEntity.mIsRead = entry.getValue().getAsBoolean();
                        break;
                }
            }
            return resultEntity;
        }
    }
}
