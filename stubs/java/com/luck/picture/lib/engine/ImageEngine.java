// Stand-in for PictureSelector's ImageEngine (the served versions have another API): how pictures are loaded;
// the app's GlideEngine implements it and the external preview uses it.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
