// Stand-in for Google's ad SDK (not served here): no ad ever fills.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
