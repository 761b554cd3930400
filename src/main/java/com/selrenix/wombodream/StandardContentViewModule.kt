/*
 * Binds ContentViewSetter in the app-wide Hilt component to a setter that makes the given view the
 * activity's entire content through Activity.setContentView, replacing anything set before.
 */
package com.selrenix.wombodream

import android.app.Activity
import android.view.View
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object StandardContentViewModule {
    /**
     * The standard setter: the view becomes the activity's whole content.
     */
    @Provides
    fun provideContentViewSetter(): ContentViewSetter = object : ContentViewSetter {
        override fun setContentView(activity: Activity, view: View) {
            activity.setContentView(view)
        }
    }
}
