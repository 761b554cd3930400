// Stand-in for Play Core in-app updates (stubs/): there is no Play Store here to offer a newer build, so the
// version available is the one installed, and the update info says UPDATE_NOT_AVAILABLE.
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(private val availableVersionCode: Int, private val installedVersionCode: Int) {
    fun updateAvailability(): Int =
        if (availableVersionCode > installedVersionCode) UpdateAvailability.UPDATE_AVAILABLE else UpdateAvailability.UPDATE_NOT_AVAILABLE
}

class AppUpdateManager internal constructor(private val context: Context) {
    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            @Suppress("DEPRECATION")
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            return Tasks.forResult(AppUpdateInfo(availableVersionCode = installed, installedVersionCode = installed))
        }
}

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext ?: context)
}
