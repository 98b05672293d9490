/*
 * Holds one call-history record and turns its JSON form into that record. Gson can bind the
 * annotated fields by their serialized names, while the nested JsonParser reads the object key by
 * key. The parser converts the call type text to a number, parses duration and timestamp, and
 * copies three hg values out of the nested xFeatures object. Unknown keys are skipped, and any
 * field whose key is absent keeps its Java default, null or 0.
 */
package net.evvotec.sip.data.model.calls;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;
import net.evvotec.sipdata.utils.time.TimeUtils;

public class CallEntity {
    /**
     * JsonParser never sets this field, mHgAnsweredBy or mHgStatus, so they keep their defaults
     * when records are read through it.
     */
    @Expose
    @SerializedName("hgAnsweredAccountId")
    public int hgAnsweredAccountId;
    /**
     * The JSON key uid fills mCallId, while the key callId fills mCallIdentity.
     */
    @Expose
    @SerializedName("uid")
    public String mCallId;
    @Expose
    @SerializedName("callId")
    public String mCallIdentity;
    /**
     * JsonParser sets this to 1 for Outgoing, 2 for Missed, 3 for Cancelled and 0 for anything
     * else.
     */
    @Expose
    @SerializedName("type")
    public int mCallType;
    @Expose
    @SerializedName("callerIdentity")
    public String mContactId;
    @Expose
    @SerializedName("callerName")
    public String mContactName;
    /**
     * Holds the long returned by TimeUtils.parseTimestamp, or null when the key is missing.
     */
    @Expose
    @SerializedName("timestamp")
    public Long mDate;
    /**
     * Parsed from a string; stays null when the key is missing or the text is not an integer.
     */
    @Expose
    @SerializedName("duration")
    public Long mDuration;
    @Expose
    @SerializedName("callType")
    public String mFeatureCallType;
    @Expose
    @SerializedName("hgAnsweredBy")
    public String mHgAnsweredBy;
    @Expose
    @SerializedName("hgClientName")
    public String mHgClientName;
    @Expose
    @SerializedName("hgName")
    public String mHgName;
    @Expose
    @SerializedName("hgStatus")
    public String mHgStatus;
    @SerializedName("callerPhoneNumber")
    @Expose
    public String mPhoneNumber;
    @Expose
    @SerializedName("reason")
    public String mReason;

    /**
     * Custom Gson deserializer. When it is used, it fills fields by hand instead of through the
     * annotations, so the names it matches are the switch cases below.
     */
    public static class JsonParser implements JsonDeserializer<CallEntity> {
        /**
         * Tagged with the HTTPS data-source level and the calls feature; used here only to log bad
         * duration values.
         */
        public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DataSource.Network.Protocol.HTTPS.INSTANCE, AppFeature.User.Calls.INSTANCE);

        @Override // com.google.gson.JsonDeserializer
        public final CallEntity deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            CallEntity callEntity = new CallEntity();
            // The element must be a JSON object, because getAsJsonObject throws
            // IllegalStateException for arrays and primitives.
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                switch (key) {
                    case "duration":
                        try {
                            // Example: "95" gives 95L. "95.5" or "" throws NumberFormatException,
                            // which is logged and skipped, so the record still parses with a null
                            // duration.
                            callEntity.mDuration = Long.valueOf(Long.parseLong(entry.getValue().getAsString()));
                            break;
                        } catch (NumberFormatException e2) {
                            this.logger.warning(e2, null);
                            break;
                        }
                    case "callId":
                        callEntity.mCallIdentity = entry.getValue().getAsString();
                        break;
                    case "reason":
                        // An explicit JSON null is checked first so the reason stays null instead
                        // of reaching getAsString.
                        if (entry.getValue() != null) {
                            JsonElement value2 = entry.getValue();
                            if (!(value2 instanceof JsonNull)) {
                                callEntity.mReason = entry.getValue().getAsString();
                                break;
                            }
                        }
                        break;
                    case "uid":
                        callEntity.mCallId = entry.getValue().getAsString();
                        break;
                    case "type":
                        String asString = entry.getValue().getAsString();
                        // Matching ignores case, so "missed" and "MISSED" both give 2, while
                        // "Incoming" or any unknown text gives 0.
                        if (asString.equalsIgnoreCase("Outgoing")) {
                            callEntity.mCallType = 1;
                            break;
                        } else if (asString.equalsIgnoreCase("Missed")) {
                            callEntity.mCallType = 2;
                            break;
                        } else if (asString.equalsIgnoreCase("Cancelled")) {
                            callEntity.mCallType = 3;
                            break;
                        } else {
                            callEntity.mCallType = 0;
                            break;
                        }
                    case "timestamp":
                        try {
                            // Unlike duration, a bad timestamp is fatal: any exception becomes a
                            // JsonParseException and the whole record fails to deserialize.
                            callEntity.mDate = Long.valueOf(TimeUtils.INSTANCE.parseTimestamp(entry.getValue().getAsString()));
                            break;
                        } catch (Exception e) {
                            throw new JsonParseException(e);
                        }
                    case "callerIdentity":
                        if (entry.getValue() != null) {
                            JsonElement value3 = entry.getValue();
                            if (!(value3 instanceof JsonNull)) {
                                callEntity.mContactId = entry.getValue().getAsString();
                                break;
                            }
                        }
                        break;
                    case "xFeatures":
                        // xFeatures must be an object. Only callType, hgName and hgClientName are
                        // read from it, other keys inside it are ignored, and a missing sub-key
                        // leaves its field null.
                        JsonElement value = entry.getValue();
                        if (value != null) {
                            JsonObject asJsonObject = value.getAsJsonObject();
                            JsonElement jsonElement2 = asJsonObject.get("callType");
                            if (jsonElement2 != null) {
                                callEntity.mFeatureCallType = jsonElement2.getAsString();
                            }
                            JsonElement jsonElement3 = asJsonObject.get("hgName");
                            if (jsonElement3 != null) {
                                callEntity.mHgName = jsonElement3.getAsString();
                            }
                            JsonElement jsonElement4 = asJsonObject.get("hgClientName");
                            if (jsonElement4 != null) {
                                callEntity.mHgClientName = jsonElement4.getAsString();
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    case "callerName":
                        callEntity.mContactName = entry.getValue().getAsString();
                        break;
                    case "callerPhoneNumber":
                        callEntity.mPhoneNumber = entry.getValue().getAsString().toString();
                        break;
                    default:
                        break;
                }
            }
            return callEntity;
        }
    }
}
