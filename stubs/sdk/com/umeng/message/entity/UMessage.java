// Stand-in for the Umeng push SDK: one push message, read from its JSON form
// {"msg_id", "display_type": "notification"|"custom", "title", "text", "builder_id", "custom",
//  "extra": {key: value, ...}}; getRaw() gives the whole of it.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    /** Which notification layout the app's handler builds. */
    public int builder_id;
    /** The payload of a custom message. */
    public String custom;

    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        msg_id = json.optString("msg_id");
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        title = json.optString("title");
        text = json.optString("text");
        builder_id = json.optInt("builder_id");
        custom = json.optString("custom");
    }

    public JSONObject getRaw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
