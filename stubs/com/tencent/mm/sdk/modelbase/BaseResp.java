// Stand-in for the WeChat SDK answer base class: errCode 0 is success.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}
