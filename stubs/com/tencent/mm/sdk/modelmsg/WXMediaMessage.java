// Stand-in for the WeChat SDK shared message: title, description and the shared object (no WeChat app takes the thumbnail).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage {
	public interface IMediaObject { }

	public String title, description;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) { mediaObject = object; }

	public void setThumbImage(Bitmap bitmap) { }
}
