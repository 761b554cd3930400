package com.selrenix.wombodream.ui.theme

import androidx.compose.runtime.Immutable

/**
 * The ripple look ProvideDreamColors hands down beside the palette. Material's RippleTheme is
 * withdrawn in the Material version in use and nothing reads LocalDreamRippleTheme, so this
 * carries no values of its own.
 */
@Immutable
object DreamRippleTheme
