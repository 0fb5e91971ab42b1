/*
 * Plays the system default notification sound once per start. While a sound is still playing,
 * further start requests are ignored. When playback ends, the completion listener stops the
 * service, and onDestroy then releases the player.
 */
package com.garrovia.pailide.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import com.garrovia.pailide.utils.LogUtils;

/**
 * 竞拍大厅中奖、返利时播放一次系统默认通知音，播完即停止服务。
 */
public class RingtoneService extends Service {
    private MediaPlayer mPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request that arrives during playback returns at once, so overlapping requests do
        // not restart the sound.
        if (mPlayer != null && mPlayer.isPlaying()) {
            return START_NOT_STICKY;
        }
        // Frees a player from an earlier start that has already finished before a new one is
        // created.
        release();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getDefaultUri returns null when no notification sound is set, and MediaPlayer.create
        // returns null when the sound cannot be prepared. Both cases end in the branch below.
        mPlayer = uri == null ? null : MediaPlayer.create(this, uri);
        if (mPlayer == null) {
            LogUtils.E("RingtoneService", "no notification sound");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Stopping here leads to onDestroy, which releases the player, so the only cleanup path is
        // completion or an external stop.
        mPlayer.setOnCompletionListener(mp -> stopSelf());
        mPlayer.start();
        return START_NOT_STICKY;
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
