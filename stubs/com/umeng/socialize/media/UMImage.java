/* Stand-in for Umeng share (com.umeng.socialize), which is not served: only the members this app
   calls. An image to share, held as a Bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    /** The image itself; ShareAction writes it out. */
    public final Bitmap bitmap;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Kept with the image; the system share sheet takes only the full image. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
