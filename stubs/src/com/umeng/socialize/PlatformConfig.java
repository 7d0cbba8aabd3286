// Stand-in for Umeng Share's PlatformConfig: the type of a platform's configuration (nothing is sent anywhere).
package com.umeng.socialize;

public class PlatformConfig {
    /** The keys configured for one platform. */
    public static class Platform {
    }
}
