/*
 * Plays short sound resources and vibrates the device through a single shared instance. It is
 * created by the holder class on the first getInstance call. One SoundPool with up to 16 streams
 * is reused: loadedSamples maps each resource id to its SoundPool sample id, and ID holds the
 * stream of the last playback, which is the only one Pause can stop.
 */
package com.qualaro.ksbapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.SparseIntArray;

public class SoundService implements SoundPool.OnLoadCompleteListener {
    private SoundPool sndPool;
    private int ID = 0;
    private final SparseIntArray loadedSamples = new SparseIntArray();

    private SoundService() {
        this.sndPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        this.sndPool.setOnLoadCompleteListener(this);
    }

    public static SoundService getInstance() {
        return SoundServiceHolder.instance;
    }

    /**
     * The first call for a sound loads the sample and playback starts in onLoadComplete; later
     * calls play the already loaded sample.
     */
    public void PlayMusic(Context context, int SoundID) {
        if (this.sndPool != null) {
            // A stored value above 0 means load was already called for this resource. A 0 means
            // this is the first request, so the sample is loaded now and onLoadComplete plays it.
            int sampleId = loadedSamples.get(SoundID, 0);
            if (sampleId > 0) {
                // Plays at 0.8 volume on both channels and priority 16, with no loop and normal
                // rate.
                ID = this.sndPool.play(sampleId, 0.8F, 0.8F, 16, 0, 1.0F);
            } else {
                loadedSamples.put(SoundID, this.sndPool.load(context, SoundID, 1));
            }
        }
    }

    /**
     * Only the most recently started stream is paused.
     */
    public void Pause() {
        if (ID > 0)
            this.sndPool.pause(ID);
    }


    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Whichever sample has just finished loading is played right away.
        ID = this.sndPool.play(sampleId, 0.8F, 0.8F, 16, 0, 1.0F);
    }

    //震动
    public void Vibrate(Context context) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);   //-1不重复，非-1为从pattern的指定下标开始重复
    }

    private static class SoundServiceHolder {
        private static SoundService instance = new SoundService();
    }
}
