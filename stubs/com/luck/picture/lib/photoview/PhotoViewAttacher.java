// Stand-in for the PictureSelector library's PhotoViewAttacher: the base matrix fits the picture into
// the PhotoView (resetMatrix() applies a changed base matrix) and the user's zoom goes on top of it:
// double tap (1x, 1.75x, 3x), pinch (1x to 3x) and drag while zoomed.
package com.luck.picture.lib.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaling;
    private float scale = 1f;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestures = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float next = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : 1f;
                zoom(next / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return imageView.performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                imageView.performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float dx, float dy) {
                if (scale <= 1f) {
                    return false;
                }
                mSuppMatrix.postTranslate(-dx, -dy);
                resetMatrix();
                return true;
            }
        });
        scaling = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom(target / scale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    private void zoom(float factor, float x, float y) {
        scale *= factor;
        if (scale <= 1f) {
            scale = 1f;
            mSuppMatrix.reset();
        } else {
            mSuppMatrix.postScale(factor, factor, x, y);
        }
        resetMatrix();
    }

    /** Feeds a touch to the zoom gestures; a zoomed picture keeps the drag from the parent (a pager). */
    boolean onTouch(MotionEvent event) {
        scaling.onTouchEvent(event);
        gestures.onTouchEvent(event);
        if (imageView.getParent() != null) {
            imageView.getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }

    /** Fits the picture into the view again (a new picture or size) and shows it. */
    void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width <= 0 || height <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        resetMatrix();
    }

    private void resetMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        imageView.setImageMatrix(mDrawMatrix);
    }
}
