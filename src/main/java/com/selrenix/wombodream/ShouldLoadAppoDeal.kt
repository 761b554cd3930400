package com.selrenix.wombodream

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Which ad SDK MainActivity starts for a user who gets ads: Appodeal when Remote Config's
 * android_load_appodeal is on, else Google Mobile Ads. Unset, the flag reads false.
 */
fun shouldLoadAppoDeal(): Boolean = Firebase.remoteConfig.getBoolean("android_load_appodeal")
