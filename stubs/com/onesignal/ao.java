// Stand-in for the OneSignal push SDK's OneSignal under its obfuscated name ao (same statics as OneSignal).
package com.onesignal;

public class ao extends OneSignal {
}
