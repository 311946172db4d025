/*
 * Holds two file-private argument key constants under a fixed JVM class name.
 */
@file:JvmName("BagChildFragmentKt")

package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
