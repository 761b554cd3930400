package com.selrenix.wombodream

import androidx.activity.ComponentActivity
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Makes the activity the lifecycle, view-model store, saved-state and back-press owner of its
 * window's view tree, where a ComposeView added to it looks them up when it is attached.
 */
fun setOwners(activity: ComponentActivity) {
    val decorView = activity.window.decorView
    decorView.setViewTreeLifecycleOwner(activity)
    decorView.setViewTreeViewModelStoreOwner(activity)
    decorView.setViewTreeSavedStateRegistryOwner(activity)
    decorView.setViewTreeOnBackPressedDispatcherOwner(activity)
}
