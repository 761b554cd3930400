/*
 * Click handler that opens the multi-output benefit sheet through the supplied open-bottom-sheet
 * callback.
 */
package com.selrenix.wombodream.composables.screens

internal class OpenBenefitSheetClick(
    private val openBottomSheet: (DreamMultiOutputBottomSheetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        openBottomSheet(DreamMultiOutputBottomSheetType.MultiOutputBenefitSheet)
    }
}
