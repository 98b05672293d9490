/*
 * Holds the ringing order, the timeouts and the member phones of FmFm settings, and carries them
 * through Android parcels, Java serialization, cloning and Gson JSON. Parceling writes the fields
 * in a fixed order that the Parcel constructors read back, and a null timeout is encoded as -1.
 * The nested serializer builds the JSON by hand. It moves the extension member to the end of the
 * list and fills in timeouts depending on whether ringing is sequential. Phone is the record for
 * each member and is used by all of these paths.
 */
package net.evvotec.sip.domain.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import net.evvotec.sipdata.utils.StringUtils;

public class FmFmSettingData implements Parcelable, Serializable, Cloneable {
        
    public static final Creator<FmFmSettingData> CREATOR = new Creator<FmFmSettingData>() {
        @Override
        public FmFmSettingData createFromParcel(Parcel in) {
            return new FmFmSettingData(in);
        }

        @Override
        public FmFmSettingData[] newArray(int size) {
            return new FmFmSettingData[size];
        }
    };

    /**
     * Expose with serialize and deserialize set to false keeps this field out of Gson input and
     * output when Expose filtering is on, so it travels only through parcels and clones.
     */
    @Expose(serialize = false, deserialize = false)
    public Integer localTimeout;
    @Expose
    @SerializedName("timeout")
    public Integer timeout;
    @Expose
    @SerializedName("ringingOrder")
    public String ringingOrder;
    @Expose
    @SerializedName("members")
    public Phone[] members;

    
    /**
     * Order code can be: 1 - for Sequential, 0 - for Simultaneous
     */
    public int getOrderCode() {
        // Only the exact string Simultaneous gives 0; Sequential and any other value give 1. A
        // null ringingOrder makes the string switch throw NullPointerException, so it must be set
        // before this is called.
        switch (ringingOrder) {
            case "Simultaneous":
                return 0;
            default:
                return 1;
        }
    }

    public FmFmSettingData(Parcel src) {
        ringingOrder = src.readString();

        // Any negative int read back becomes null, which matches the -1 that writeToParcel writes
        // for a null timeout. A stored negative value such as -5 therefore also comes back as
        // null.
        timeout = src.readInt();
        if (timeout < 0) {
            timeout = null;
        }

        localTimeout = src.readInt();
        if (localTimeout < 0) {
            localTimeout = null;
        }

        int membersCount = src.readInt();
        // A count of zero leaves members null, so an empty array written as length 0 comes back as
        // null rather than as an empty array.
        if (membersCount != 0) {
            members = new Phone[membersCount];
        }

        for (int i = 0; i < membersCount; i++) {
            members[i] = src.readParcelable(Phone.class.getClassLoader());
        }
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is ringingOrder, timeout, localTimeout, count, then members, and it must
        // stay in step with the Parcel constructor.
        dest.writeString(ringingOrder);
        dest.writeInt(timeout == null ? -1 : timeout);
        dest.writeInt(localTimeout == null ? -1 : localTimeout);

        if (members == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(members.length);
            for (Phone m : members) {
                dest.writeParcelable(m, 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * clone
     *
     * @see java.lang.Object#clone()
     *
     */
    @Override
    public FmFmSettingData clone() {
        FmFmSettingData o = null;
        try {
            // super.clone copies the fields shallowly. The members array is then rebuilt with a
            // clone of each Phone, so the copy shares neither the array nor the Phone objects with
            // this instance.
            o = (FmFmSettingData) super.clone();

            if (members != null) {
                o.members = new Phone[members.length];
                for (int i = 0; i < members.length; i++) {
                    o.members[i] = (Phone) members[i].clone();
                }
            }
        } catch (CloneNotSupportedException e) {
            // o stays null when cloning throws, so the caller receives null in that case.
            e.printStackTrace();
        }

        return o;
    }

    /**
     * Serializer for FmFm settings, which puts the extension member at the end of the members list.
     *
     */
    public static class FmFmSettingDataSerializer implements JsonSerializer<FmFmSettingData> {
        /**
         * Serialize FmFm settings
         *
         * {@inheritDoc}
         */
        @Override
        public JsonElement serialize(FmFmSettingData src, Type typeOfSrc, JsonSerializationContext context) {
            // A missing group timeout falls back to 20. That value is used both for the top-level
            // field and as the default for each member.
            int timeoutForPhone = src.timeout == null ? 20 : src.timeout;
            // This call dereferences ringingOrder, so it must be non-null. Any value other than
            // exactly Sequential is treated as non-sequential from here on.
            boolean sequential = src.ringingOrder.equals("Sequential");
            JsonObject result = new JsonObject();

            result.add("ringingOrder", new JsonPrimitive(src.ringingOrder));
            // The group timeout is written only for non-sequential ringing; sequential ringing
            // carries a timeout on each member instead.
            if (!sequential) {
                result.add("timeout", new JsonPrimitive(timeoutForPhone));
            }

            // add phones
            JsonArray phones = new JsonArray();
            if (src.members != null) {
                // find extension and put it at the end of list
                Phone extension = null;
                ArrayList<Phone> members = new ArrayList<>();
                for (Phone p : src.members) {
                    // If several members have type extension, each one overwrites the previous, so
                    // only the last one found is appended at the end. Members that are not
                    // extensions keep their original order.
                    if (StringUtils.equals(p.type, "extension")) {
                        extension = p;
                    } else {
                        members.add(p);
                    }
                }
                if (extension != null) {
                    members.add(extension);
                }

                for (Phone phone : members) {
                    JsonObject m = new JsonObject();

                    // add member number
                    m.add("number", new JsonPrimitive(phone.number));

                    // add member status
                    m.add("isEnabled", new JsonPrimitive(phone.enabled));

                    // add member type
                    String type = phone.type;
                    // Members with no type are sent as phoneNumber.
                    if (type == null) {
                        type = "phoneNumber";
                    }
                    m.add("type", new JsonPrimitive(type));

                    // add member timeout
                    if (phone.timeout != null || sequential) {
                        int timeoutForEnabled = phone.timeout == null ? timeoutForPhone : phone.timeout;
                        m.add("timeout", new JsonPrimitive(timeoutForEnabled));
                    }

                    phones.add(m);
                }
            }
            // The members field is always added, and it is an empty array when src.members is
            // null.
            result.add("members", phones);

            return result;
        }
    }

    /**
     * FmFm member phone class
     *
     */
    public static class Phone implements Parcelable, Serializable, Cloneable {
        
        /**
         * CREATOR
         */
        public static final Creator<Phone> CREATOR = new Creator<Phone>() {
            @Override
            public Phone createFromParcel(Parcel in) {
                return new Phone(in);
            }

            @Override
            public Phone[] newArray(int size) {
                return new Phone[size];
            }
        };

        @Expose
        @SerializedName("number")
        public String number;
        @Expose
        @SerializedName("timeout")
        public Integer timeout;
        @Expose
        @SerializedName("type")
        public String type;
        @Expose
        @SerializedName("isEnabled")
        public boolean enabled;

        public Phone() {

        }

        /**
         * Reads in the order writeToParcel writes: number, timeout, type, then enabled. A negative
         * timeout comes back as null.
         */
        protected Phone(Parcel src) {
            number = src.readString();

            timeout = src.readInt();
            if (timeout < 0) {
                timeout = null;
            }

            type = src.readString();
            // enabled is written as 1 or 0, and any positive int reads back as true.
            enabled = (src.readInt() > 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeInt(timeout == null ? -1 : timeout);
            dest.writeString(type);
            dest.writeInt(enabled ? 1 : 0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // This is a shallow copy. The fields are a boolean, Strings and an Integer, all
            // immutable, so the copy shares no changeable state through them.
            return super.clone();
        }
    }

}
