// Stand-in for the QQ SDK error type (only named by the app's listener).
package com.tencent.tauth;

public class UiError {
}
