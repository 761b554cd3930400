/*
 * Action that asks openBottomSheet to show the LoginSheet variant of GalleryScreenBottomSheetType,
 * nothing else.
 */
package com.selrenix.wombodream.composables.screens

private class OpenLoginSheet(private val openBottomSheet: (bottomSheet: GalleryScreenBottomSheetType) -> Unit) :
    () -> Unit {
    override fun invoke() {
        openBottomSheet(GalleryScreenBottomSheetType.LoginSheet)
    }
}
