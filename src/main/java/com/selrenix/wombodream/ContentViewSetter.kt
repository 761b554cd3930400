package com.selrenix.wombodream

import android.app.Activity
import android.view.View

/**
 * Puts a view in as an activity's content. MainActivity hands its ComposeView through this rather
 * than calling setContentView itself.
 */
interface ContentViewSetter {
    fun setContentView(activity: Activity, view: View)
}
