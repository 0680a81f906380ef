/*
 * Holds one optional RoundTransform, which stays null until transform() sets it. transform()
 * returns the same object so calls can be chained.
 */
package sleep.app.common.module.image;

import sleep.app.common.module.utils.RoundTransform;

/**
 * Options for ImageLoader.apply: the transform applied to the picture before it is shown.
 */
public class ImageOptions {
    public RoundTransform transform;

    public ImageOptions transform(RoundTransform transform) {
        this.transform = transform;
        return this;
    }
}
