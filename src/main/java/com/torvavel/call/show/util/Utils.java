package com.torvavel.call.show.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.util.Random;

public class Utils {

    private static final Random random = new Random();

    /**
     * A random whole number from min to max, both included.
     */
    public static int getRandomNum(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Adds the file to the media store as a sound of the given RingtoneManager type and makes it
     * that type's system default; TYPE_ALL sets the ringtone, the notification and the alarm.
     */
    public static void setRingtone(Context context, int type, File file, String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, file.getName().endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, (type & RingtoneManager.TYPE_RINGTONE) != 0);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, (type & RingtoneManager.TYPE_NOTIFICATION) != 0);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, (type & RingtoneManager.TYPE_ALARM) != 0);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int t : new int[]{RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
            if ((type & t) != 0) {
                RingtoneManager.setActualDefaultRingtoneUri(context, t, uri);
            }
        }
        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
    }
}
