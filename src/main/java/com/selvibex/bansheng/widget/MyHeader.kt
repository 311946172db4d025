package com.selvibex.bansheng.widget

import android.content.Context
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smartrefresh.layout.api.RefreshHeader

/** The app's pull-to-refresh header (set as the default in MyApplication). */
class MyHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader
