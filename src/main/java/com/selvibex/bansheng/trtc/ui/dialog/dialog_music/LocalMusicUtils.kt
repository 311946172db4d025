/*
 * Scans the device's external audio through MediaStore into Song objects sorted by title.
 * formatTime turns each track's millisecond duration into minutes and seconds text.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.content.Context
import android.provider.MediaStore

/**
 * 本地音乐：扫描设备上的音频（MediaStore），时长格式化为 mm:ss
 */
object LocalMusicUtils {

    fun getmusic(context: Context): MutableList<Song> {
        val list = mutableListOf<Song>()
        // A null cursor ends the scan early and returns an empty list rather than failing.
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION
            ),
            null, null, MediaStore.Audio.Media.TITLE
        ) ?: return list
        cursor.use {
            while (it.moveToNext()) {
                val song = Song()
                // Indexes 0 to 3 follow the order of the projection array, so reordering that
                // array means changing these reads as well.
                song.id = it.getLong(0).toString()
                song.name = it.getString(1)
                song.path = it.getString(2)
                song.durationS = formatTime(it.getInt(3))
                list.add(song)
            }
        }
        return list
    }

    fun formatTime(time: Int): String {
        // Integer division drops partial seconds. For example, 125000 ms gives 125 s and "02:05",
        // 1999 ms gives "00:01", and 6000000 ms gives "100:00", because the minutes are not
        // capped.
        val seconds = time / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
