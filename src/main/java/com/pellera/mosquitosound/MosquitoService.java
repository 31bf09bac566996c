/*
 * Foreground service that owns a one-stream SoundPool with one clip preloaded per entry of
 * soundResIds. It loops the clip chosen by the "MosquitoSound.SoundFreq" preference. It publishes
 * itself through the static instance from onCreate until onDestroy, and MosquitoActivity drives it
 * by setting playing and calling startPlaying or stopping streamId directly. Every start path goes
 * through startForegroundWithText, whose notification reopens the activity with StopMosquitoSound
 * set.
 */
package com.pellera.mosquitosound;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class MosquitoService extends Service
{
    public boolean playing = false;
    /**
     * Fifteen clips, selected by the saved seek bar index: an index of 9 plays the tenth entry.
     */
    public static final int[] soundResIds = {R.raw.mosquito9,R.raw.mosquito10,R.raw.mosquito11,R.raw.mosquito12,R.raw.mosquito13,R.raw.mosquito14,
            R.raw.mosquito15,R.raw.mosquito16,R.raw.mosquito17,R.raw.mosquito175,R.raw.mosquito18,R.raw.mosquito19,R.raw.mosquito20,
            R.raw.mosquito21,R.raw.mosquito22};
    /**
     * SoundPool sample ids, filled in onCreate at the same positions as soundResIds.
     */
    public static final int[] soundIds	= new int[soundResIds.length];
    public int streamId;
    public SoundPool soundPool;
    public Notification notification = null;
    /**
     * Set by the activity while it is resumed and cleared on pause; it is cast to MosquitoActivity
     * before use.
     */
    public PlaybackListener listener;

    /**
     * Declares no methods; callers cast the listener to reach its methods.
     */
    public interface PlaybackListener
    {
    }

    public static MosquitoService instance = null;

    /**
     * The first call creates a low-importance channel on Android 8 and later and builds the
     * ongoing notification. Later calls reuse the cached notification, so msg only takes effect
     * once. Id 53324 is used on both paths, so repeated calls keep a single foreground
     * notification.
     */
    public final void startForegroundWithText(String msg) {

        if (notification == null) {

            String id = "miscellaneous";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel chan = new NotificationChannel("mosquito_channel","Mosquito Channel", NotificationManager.IMPORTANCE_LOW);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(chan);
                id = chan.getId();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id);

            int iconId;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                iconId = R.drawable.icon_topnotification;
            }
            else{
                iconId = R.mipmap.ic_launcher;
            }
            builder.setSmallIcon(iconId);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setContentTitle(getResources().getString(R.string.app_name));

            builder.setOngoing(true);
            builder.setContentText(msg);

            Intent intent = new Intent(this, MosquitoActivity.class);
            intent.setAction("bugfixmosquitosound");
            intent.putExtra("StopMosquitoSound", true);
            PendingIntent pendingIntent;

            // From Android 12 (S), a PendingIntent must declare its mutability, hence
            // FLAG_IMMUTABLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.setContentIntent(pendingIntent);
            builder.setOngoing(true);
            notification = builder.build();
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(53324, notification);
        }
        else {
            startForeground(53324, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Sets playing even when the pool is gone. It then stops the old stream so only one loop runs,
     * and plays the saved index looping forever (-1) at full volume and normal rate. An index past
     * the table or a failed play is swallowed, and the listener is then not told.
     */
    public void startPlaying() {

        playing = true;
        if(soundPool != null){
            startForegroundWithText(getResources().getString(R.string.service_notification_info_playing));

            int soundIndex = getSharedPreferences("MosquitoSound", MODE_PRIVATE)
                    .getInt("MosquitoSound.SoundFreq",0);

            soundPool.stop(streamId);
            try{
                streamId = soundPool.play(soundIds[soundIndex], 1, 1, 1, -1, 1);
                if(listener != null)
                    ((MosquitoActivity) listener).updatePlayState(true);
            }
            catch (Exception e){
            }
        }
    }

    @Override
    public void onCreate(){

        // The instance is set first so the activity can find the service; going foreground right
        // away keeps the system from stopping it. The clips are then loaded into the pool.
        instance = this;
        startForegroundWithText(getResources().getString(R.string.service_notification_info_playing));

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        for (int i = 0; i < soundResIds.length; i++) {
            soundIds[i] = soundPool.load(this, soundResIds[i], 1);
        }
    }

    @Override
    public void onDestroy(){

        // Releasing the pool and clearing instance makes later activity checks see no service.
        if(soundPool != null){
            soundPool.stop(streamId);
            soundPool.release();
            soundPool = null;
        }
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startForegroundWithText(getResources().getString(R.string.service_notification_info_playing));
        // START_STICKY asks the system to recreate the service after it is killed; each start
        // command refreshes the foreground state.
        return Service.START_STICKY;
    }
}
