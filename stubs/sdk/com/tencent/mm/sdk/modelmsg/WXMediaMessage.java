// Stand-in for the Tencent WeChat SDK: the message a share carries.
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    /** What the message shows: a web page here. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
