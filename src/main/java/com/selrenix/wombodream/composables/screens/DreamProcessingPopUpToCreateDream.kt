/*
 * Pops the back stack down to create_dream but keeps that screen, because popUpTo is not inclusive
 * here.
 */
package com.selrenix.wombodream.composables.screens

import androidx.navigation.NavOptionsBuilder

object DreamProcessingPopUpToCreateDream : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("create_dream")
    }
}
