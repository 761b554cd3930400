// Stand-in for com.motorro.appupdatewrapper (stubs/; not served): startImmediateUpdate asks the
// AppUpdateManager for its update info when the lifecycle owner starts. With no update available there is
// nothing to do and the view hears nothing; a failed check is reported to updateFailed. This stand-in
// launches no update activity, so no activity result is its own.
package com.motorro.appupdatewrapper

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability

interface AppUpdateView {
    val activity: Activity

    fun updateReady()

    fun updateFailed(e: Throwable)
}

interface AppUpdateWrapper {
    /** The user agreed to install a downloaded update; there is never one here. */
    fun userConfirmedUpdate()

    /** True when the result is from the update activity this wrapper started. */
    fun checkActivityResult(requestCode: Int, resultCode: Int): Boolean
}

fun startImmediateUpdate(lifecycleOwner: LifecycleOwner, appUpdateManager: AppUpdateManager, view: AppUpdateView): AppUpdateWrapper =
    ImmediateUpdate(appUpdateManager, view).also { lifecycleOwner.lifecycle.addObserver(it) }

private class ImmediateUpdate(
    private val appUpdateManager: AppUpdateManager,
    private val view: AppUpdateView
) : AppUpdateWrapper, DefaultLifecycleObserver {
    private var checked = false

    override fun onStart(owner: LifecycleOwner) {
        if (checked) return
        checked = true
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    view.updateFailed(UnsupportedOperationException("No update installer on this device"))
                }
            }
            .addOnFailureListener { view.updateFailed(it) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun userConfirmedUpdate() {}

    override fun checkActivityResult(requestCode: Int, resultCode: Int): Boolean = false
}
