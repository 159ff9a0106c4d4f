// Stand-in for the PictureSelector library's PictureSelectionModel: the picker's settings. Only the
// number of pictures and camera/gallery matter to this stand-in; crop and compress settings are
// kept but nothing is cropped or compressed.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public final class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean previewImage;
    private boolean showCameraButton;
    private boolean enableCrop;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean rotateEnabled;
    private boolean scaleEnabled;
    private boolean synOrAsy;
    private int cropCompressQuality;
    private int minimumCompressSize;
    private int imageSpanCount;
    private String compressSavePath;
    private String outputCameraPath;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        previewImage = enable;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel isCamera(boolean show) {
        showCameraButton = show;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        enableCrop = enable;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        showCropGrid = show;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        rotateEnabled = enable;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        scaleEnabled = enable;
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        cropCompressQuality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean async) {
        synOrAsy = async;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        compressSavePath = path;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        outputCameraPath = path;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        imageSpanCount = count;
        return this;
    }

    /**
     * Only the picture count reaches the picker. The preview, camera-button, grid-span and
     * camera-output-path settings are stored but never read, whereas the library applies them to
     * its picker screen and camera file.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, camera ? 1 : maxSelectNum);
        activity.startActivityForResult(intent, requestCode);
    }
}
