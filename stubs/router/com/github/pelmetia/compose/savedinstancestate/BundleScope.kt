/*
 * Stand-in for compose-router's saved-state scope: hands the restored bundle (or a new one) on.
 */
package com.github.pelmetia.compose.savedinstancestate

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun BundleScope(savedInstanceState: Bundle?, children: @Composable (Bundle) -> Unit) {
    val bundle = remember { savedInstanceState ?: Bundle() }
    children(bundle)
}
