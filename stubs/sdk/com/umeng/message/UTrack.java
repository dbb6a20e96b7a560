// Stand-in for the Umeng push SDK: reports what the user did with a push notification. The ids
// of clicked and dismissed messages are kept here in order, for tests and the start command.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static final List<String> clickedIds = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> dismissedIds = Collections.synchronizedList(new ArrayList<String>());

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
        clickedIds.add(msg.msg_id);
        System.out.println("[push stand-in] click msg_id=" + msg.msg_id);
    }

    public void trackMsgDismissed(UMessage msg) {
        dismissedIds.add(msg.msg_id);
        System.out.println("[push stand-in] dismiss msg_id=" + msg.msg_id);
    }
}
