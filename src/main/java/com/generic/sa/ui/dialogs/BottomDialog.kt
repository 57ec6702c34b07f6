package com.generic.sa.ui.dialogs

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

/** [topBar] is drawn in the sheet that [state] shows and hides, [sheetContent] is the page behind it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowBottomDialog(
    state: ModalBottomSheetState,
    topBar: @Composable () -> Unit,
    sheetContent: @Composable () -> Unit,
) {
    ModalBottomSheetLayout(sheetContent = { topBar() }, sheetState = state, content = sheetContent)
}
