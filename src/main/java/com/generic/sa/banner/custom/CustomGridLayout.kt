/*
 * Shows a list as a lazily scrolled grid, one lazy item per row of `columns` equal-width cells,
 * calling the caller's content with each data index and padding the last row with blank spacers.
 */
package com.generic.sa.banner.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun<E> GridLayout(
    columns: Int,
    data: List<E>,
    propagateMinConstraints: Boolean = false,
    isShowHorizontalDivider: Boolean = false,
    divider: (@Composable () -> Unit)? = null,
    content: @Composable (Int) -> Unit
) {
    val dataCount = data.size
    // Rounded up so a partially filled last row is still shown
    val rows = (dataCount + columns - 1) / columns

    LazyColumn {
        items(rows) { row ->
            Row(verticalAlignment = Alignment.Top) {
                for (column in 0 until columns) {
                    // Indices run row by row, so with 3 columns, row 1, column 2 gives index 5.
                    val index = row * columns + column
                    if (index < dataCount) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                            propagateMinConstraints = propagateMinConstraints
                        ) {
                            content(index)
                        }
                    } else {
                        // Keeps the cells of a short last row at full width; 7 items in 3 columns
                        // leave two spacers.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
            // Dividers go only between rows, never after the last row.
            if (isShowHorizontalDivider.and(row < rows - 1)) {
                // A caller-supplied divider replaces the default one.
                divider?.invoke() ?: run {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
