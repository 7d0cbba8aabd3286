// Stand-in for MVPArms' ImageLoader: the app only takes it from the AppComponent (no calls made on it).
package com.jess.arms.widget.imageloader;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageLoader {
    @Inject
    public ImageLoader() {
    }
}
