// Stand-in for Pangle's TTNativeExpressAd (com.bytedance.sdk.openadsdk, not served): an empty type, only declared by the app.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
}
