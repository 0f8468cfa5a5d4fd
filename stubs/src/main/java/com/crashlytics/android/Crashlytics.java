// Stand-in for com.crashlytics.android.Crashlytics, the crash-report kit handed to Fabric.with.
// The crash-report service is not here: crashes go to the platform's default handler as usual.
package com.crashlytics.android;

public class Crashlytics {
}
