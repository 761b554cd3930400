/*
 * Action that asks openBottomSheet to show the SignUpSheet variant of
 * GalleryScreenBottomSheetType, nothing else.
 */
package com.selrenix.wombodream.composables.screens

private class OpenSignUpSheet(private val openBottomSheet: (bottomSheet: GalleryScreenBottomSheetType) -> Unit) :
    () -> Unit {
    override fun invoke() {
        openBottomSheet(GalleryScreenBottomSheetType.SignUpSheet)
    }
}
