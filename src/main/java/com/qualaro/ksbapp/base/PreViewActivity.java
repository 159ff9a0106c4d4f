/*
 * Shows a swipeable full-screen gallery of images passed in by intent, with a row of dots below
 * that marks the current page. setContentLayout reads the start index and the image list, InitUI
 * looks up the pager and dot row, and DataToUI relies on both to build one dot per image and
 * attach the adapter and page listener. CurrentIndex is shared state: the page listener writes it
 * and posts a message, and the handler then moves the pager and recolors the dots. Tapping a page
 * closes the activity, and long-pressing a loaded bitmap of type 0, 1 or 3 offers to save it as a
 * JPEG.
 */
package com.qualaro.ksbapp.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.ImageInfo;
import com.qualaro.ksbapp.utils.ActivityUtils;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.widget.NoScrollViewPager;
import com.qualaro.ksbapp.widget.UIDialog;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PreViewActivity extends BaseActivity{
    /**
     * Message code that tells the handler to sync the pager and dots with CurrentIndex.
     */
    private final int SHOWIMGAGECHANGED = 1;
    private ArrayList<ImageInfo> mData = new ArrayList<>();
    private ArrayList<ImageView> mBottomView;
    private boolean isAutoPlay = true;
    private NoScrollViewPager viewPager;
    private LinearLayout llbottom;
    /**
     * Position of the page now shown, starting from the intent's index extra; the page listener
     * and the handler both read and write it.
     */
    private int CurrentIndex = 0;
    /**
     * Runs on the looper of the thread that builds the activity. It moves the pager to
     * CurrentIndex, makes that one dot black and turns every other dot white. For example, with
     * three images and CurrentIndex 1, the dots become white, black, white.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOWIMGAGECHANGED){
                viewPager.setCurrentItem(CurrentIndex);
                for (int i=0;i<mBottomView.size();i++){
                    if (i == CurrentIndex){
                        mBottomView.get(i).setImageResource(R.drawable.guide_dot_black);
                    }else{
                        mBottomView.get(i).setImageResource(R.drawable.guide_dot_white);
                    }
                }
            }
            // Returning true marks the message as handled.
            return true;
        }
    });
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Falls back to 0, the first page, when the caller sends no index.
        CurrentIndex = intent.getIntExtra("index",0);
        // Replaces the empty default list with the caller's list, so the caller must supply the
        // imglist extra before DataToUI runs.
        mData = (ArrayList<ImageInfo>) intent.getSerializableExtra("imglist");
        return R.layout.activity_image_list;
    }

    @Override
    public void InitUI() {
        viewPager = findViewById(R.id.view_pager);
        llbottom = findViewById(R.id.llbottom);
    }

    @Override
    public void DataToUI() {
        mBottomView = new ArrayList<>();
        llbottom.removeAllViews();
        // Converts 4 dp to pixels. At density 2.0 this gives 8 px on each side, so neighbouring
        // dots sit 16 px apart.
        int padding = (int) (4*ConstValues.Density);
        LinearLayout.LayoutParams dotParams;
        // Builds one dot per image, so dot i belongs to page i, and the handler indexes
        // mBottomView by page position.
        for (int i=0;i<mData.size();i++){
            ImageView imgdot = new ImageView(this);
            dotParams= new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dotParams.rightMargin = padding;
            dotParams.leftMargin = padding;
            imgdot.setImageResource(R.drawable.guide_dot_white);
            llbottom.addView(imgdot,dotParams);
            mBottomView.add(imgdot);
        }
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.addOnPageChangeListener(new MyPangerChangeListener());
        // The pager already opens on page 0, so it only needs moving for a later start page.
        if (CurrentIndex>0){
            viewPager.setCurrentItem(CurrentIndex);
        }
        // Every dot starts white, so this message blackens the dot for the start page even when
        // the pager never fires a page change.
        handler.sendEmptyMessage(SHOWIMGAGECHANGED);
    }

    /**
     * Builds one zoomable PhotoView per image on demand. It returns the view itself as the page
     * key.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageInfo imageInfo = mData.get(position);
            PhotoView photoView = new PhotoView(container.getContext());

            // Types 0, 1 and 3 load from getPath and get the save-on-long-press hook. Every other
            // type loads from getResource with no listener, so those pages cannot be saved.
            switch (imageInfo.getType()) {
                case 0:
                case 1:
                case 3:
                    Glide.with(PreViewActivity.this)
                            .load(imageInfo.getPath())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide deal with the failure itself.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Skips wiring the save dialog once the activity is gone,
                                    // since the dialog needs it as context, and for drawables
                                    // that hold no single bitmap.
                                    if (!ActivityUtils.isDestroy(PreViewActivity.this) && resource instanceof BitmapDrawable) {
                                        // The bitmap is captured here so the long-press handler
                                        // can save it later without reloading it.
                                        final Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                        photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                            @Override
                                            public boolean onLongClick(View v) {
                                                // Builds a fresh confirm dialog on each long press,
                                                // with a cancel button and a save button.
                                                final UIDialog dialog = new UIDialog(PreViewActivity.this);
                                                dialog.setMessage("是否保存该图片?");
                                                dialog.AddButton("取消");
                                                dialog.AddButton("保存",new UIDialog.OnClickListener(){
                                                    @Override
                                                    public void OnClick(UIDialog d, String buttonStr) {
                                                        String path = saveImageToGallery(bitmap, PreViewActivity.this);
                                                        // saveImageToGallery returns an empty string on
                                                        // failure, so the toast appears only after a write
                                                        // succeeds.
                                                        if (!TextUtils.isEmpty(path)){
                                                            ShowMsg("图片已保存至" + path);
                                                        }
                                                    }
                                                });
                                                dialog.show();
                                                return false;
                                            }
                                        });
                                    }
                                    // Returning false lets Glide still put the drawable into
                                    // photoView; the listener only adds the long-press hook.
                                    return false;
                                }
                            })
                            .apply(RequestOptions.placeholderOf(R.drawable.page_icon_addpic_64))
                            .into(photoView);
                    break;
                default:
                    Glide.with(PreViewActivity.this)
                            .load(imageInfo.getResource())
                            .apply(RequestOptions.placeholderOf(R.drawable.page_icon_addpic_64))
                            .into(photoView);
                    break;
            }
            // Each page fills the whole pager.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single tap on any page closes the preview.
                    finish();
                }
            });
            return photoView;
        }

        private void setBitmap(PhotoView imageView, Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int vW = imageView.getWidth();
                int vH = imageView.getHeight();
                if (w != 0 && h != 0 && vW != 0 && vH != 0) {
                    if (((float) h * 1.0F) / w > (vH * 1.0F) / vW) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        float offset = ((float) vW * h / w - vH) / 2;
                        adjustOffset(imageView, offset);
                    } else {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            }
        }

        private void adjustOffset(PhotoView imageView, float offset) {
            PhotoViewAttacher attacher = imageView.getAttacher();

            try {
                Field mBaseMatrix = PhotoViewAttacher.class.getDeclaredField("mBaseMatrix");

                mBaseMatrix.setAccessible(true);
                Matrix baseMatrix = (Matrix) mBaseMatrix.get(attacher);
                baseMatrix.postTranslate(0, offset);

                Method resetMatrix = PhotoViewAttacher.class.getDeclaredMethod("resetMatrix");
                resetMatrix.setAccessible(true);
                resetMatrix.invoke(attacher);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works by identity because instantiateItem returns the added PhotoView itself as the
            // key.
            return view == object;
        }
    }
    /**
     * Only page selection matters here; scroll progress and scroll state changes are ignored.
     */
    class MyPangerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the new page and lets the handler recolor the dots, so the dot row follows
            // swipes.
            CurrentIndex = position;
            handler.sendEmptyMessage(SHOWIMGAGECHANGED);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder at the external storage root, then
     * asks the media scanner to index it. It returns the file path on success or an empty string
     * when opening or writing the file throws.
     */
    public String saveImageToGallery(Bitmap bmp, Context context) {
        String path = "";
        String pathdir = Environment.getExternalStorageDirectory().getAbsolutePath();//sdcard
        File appDir = new File(pathdir,"LQWTCP");
        if (!appDir.exists()) {
            // The result of mkdirs is not checked. If the folder still does not exist, the
            // FileOutputStream constructor throws FileNotFoundException and the method returns an
            // empty path.
            appDir.mkdirs();
        }
        // Names the file by the current time in milliseconds. Two saves within the same
        // millisecond would get the same name, and the later one would overwrite the earlier file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The scan broadcast makes the new file show up in gallery apps without a rescan of
            // the whole storage.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs on both success and failure, after the return value is already fixed, so the
            // stream is closed on every path where it was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
