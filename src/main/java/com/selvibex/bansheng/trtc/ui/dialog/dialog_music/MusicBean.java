/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music;

public class MusicBean {
}
