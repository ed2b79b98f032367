// Stand-in for the Appodeal ad SDK's banner callbacks; the app implements none of them.
package com.appodeal.ads;

public interface BannerCallbacks {
}
