// Stand-in for the PictureSelector library's PhotoViewAttacher: holds the base matrix applied over
// the PhotoView's image; resetMatrix() applies a changed base matrix.
package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    Matrix drawMatrix() {
        return mDrawMatrix;
    }

    private void resetMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        imageView.invalidate();
    }
}
