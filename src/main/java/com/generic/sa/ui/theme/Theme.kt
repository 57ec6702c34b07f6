/*
 * Holds the app's shared colours and one 10 dp rounded shape, and wraps content in a light
 * Material theme whose primary colour is MainColor and secondary is TextOrange.
 */
package com.generic.sa.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val BLACK = Color(0xFF000000)
val WHITE = Color(0xFFFFFFFF)
val C2 = Color(0xFF222222)
val C3 = Color(0xFF333333)
val C6 = Color(0xFF666666)
val C8 = Color(0xFF888888)
val C9 = Color(0xFF999999)
val CF3 = Color(0xFFF3F3F3)
val CF8 = Color(0xFFF8F8F8)
/**
 * C277 has the same value as MainColor, but they are separate values, so changing one leaves the
 * other as it is.
 */
val C277 = Color(0xFFFF8101)
/**
 * C277 at 0.11 alpha; CCatA11 below does the same for CCat.
 */
val C277A11 = C277.copy(alpha = 0.11f)
val CCat = Color(0xFF9555FF)
val CCatA11 = CCat.copy(alpha = 0.11f)
val MainColor = Color(0xFFFF8101)
val TextOrange = Color(0xFFFF8D2C)

val RS10 = RoundedCornerShape(10.dp)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = lightColors(primary = MainColor, secondary = TextOrange), content = content)
}
