// Stand-in for the PictureSelector library's PhotoView: a plain ImageView whose drawing is shifted
// by its attacher's base matrix (no zoom gestures).
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(attacher.drawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
