/*
 * The application class; @HiltAndroidApp makes it the root of app-wide dependency injection.
 */
package com.selrenix.wombodream

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class WomboDreamApplication : Hilt_WomboDreamApplication()
