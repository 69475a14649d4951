// Stand-in for the WeChat SDK shared message: title, description, thumbnail and the shared object.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public interface IMediaObject { }

	public String title, description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() { }
	public WXMediaMessage(IMediaObject object) { mediaObject = object; }

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
