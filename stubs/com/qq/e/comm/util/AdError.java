// Stand-in for the com.qq.e ad error type (only named by the app's listener).
package com.qq.e.comm.util;

public class AdError {
}
