/*
 * Turns a storage access request into an Activity Result permission request whose answer is true
 * only when every needed permission is granted. Both createIntent and getSynchronousResult rebuild
 * the same permission list from Args through StoragePermissions.getPermissions. The launcher calls
 * getSynchronousResult first, and only when that returns null does it launch the createIntent
 * intent and hand the outcome to parseResult.
 */
package com.google.modernstorage.permissions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.EXTRA_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.Companion.EXTRA_PERMISSION_GRANT_RESULTS
import androidx.core.content.ContextCompat

class RequestAccess : ActivityResultContract<RequestAccess.Args, Boolean>() {

    class Args(
        val action: StoragePermissions.Action,
        val types: List<StoragePermissions.FileType>,
        val createdBy: StoragePermissions.CreatedBy,
    )

    @SuppressLint("MissingSuperCall")
    override fun createIntent(context: Context, input: Args): Intent {
        val permissionsList = StoragePermissions.getPermissions(input.action, input.types, input.createdBy)
        return Intent(ACTION_REQUEST_PERMISSIONS)
            .putExtra(EXTRA_PERMISSIONS, permissionsList.toTypedArray())
    }

    override fun getSynchronousResult(
        context: Context,
        input: Args
    ): SynchronousResult<Boolean>? {
        val permissionsList = StoragePermissions.getPermissions(input.action, input.types, input.createdBy)
        // An empty permission list counts as granted, so no system dialog is shown; returning null
        // instead makes the launcher fall back to createIntent.
        return if (permissionsList.isEmpty() ||
            permissionsList.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        ) {
            SynchronousResult(true)
        } else {
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return false
        if (intent == null) return false
        // The permission names must be present, but only the grant results decide the answer.
        intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: return false
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS) ?: return false
        // An empty grant array gives false, as does any single denial.
        return grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }
}
