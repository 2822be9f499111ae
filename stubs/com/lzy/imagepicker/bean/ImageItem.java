/* Stand-in for ImagePicker (com.lzy.imagepicker), which is not served: only the members this app
   calls. One picked image. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /** Absolute file path of the image. */
    public String path;
}
