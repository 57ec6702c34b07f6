/*
 * Small Compose building blocks shared by the pages: spacers, text wrappers, a title bar, divider
 * lines, a status-bar spacer, an empty-list placeholder and a coloured centring box. Sizes come in
 * as plain Ints and become dp or sp inside each function. Text colours default to the theme's C2
 * when the caller gives none.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.R
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.CF3
import com.generic.sa.ui.theme.WHITE
import com.google.accompanist.insets.statusBarsHeight

@Composable
fun Space(space: Int) {
    // Sets both width and height, so one call gives the same gap in a Row or a Column; Space(8) is
    // an 8 by 8 dp gap.
    Spacer(Modifier.size(space.dp))
}

@Composable
fun CenterText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = C2,
    size: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    // The box fills whatever space the caller's modifier leaves it, and the text is centred within
    // that space.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = color, fontSize = size.sp, fontWeight = fontWeight)
    }
}

@Composable
fun VCenterText(text: String, color: Color = C2, fontSize: Int = 14) {
    // Takes no modifier, so the box just wraps the text and the parent decides where it goes.
    Box(contentAlignment = Alignment.Center) {
        Text(text, color = color, fontSize = fontSize.sp)
    }
}

@Composable
fun VCenterStartText(
    text: String,
    color: Color = C2,
    fontSize: Int = 14,
    fontWeight: FontWeight = FontWeight.Normal,
    modifier: Modifier = Modifier,
) {
    Box(modifier, contentAlignment = Alignment.CenterStart) {
        Text(text, color = color, fontSize = fontSize.sp, fontWeight = fontWeight)
    }
}

@Composable
fun CustomText(
    text: String,
    color: Color = C2,
    fontSize: Int = 12,
    fontWeight: FontWeight = FontWeight.Normal,
    lines: Int = 1,
    spacing: Int = 0,
) {
    // Padding applies to both sides, and text past the line limit ends in an ellipsis; with the
    // default of 1, a long name is cut to one line.
    Text(
        text, Modifier.padding(horizontal = spacing.dp), color = color, fontSize = fontSize.sp,
        fontWeight = fontWeight, maxLines = lines, overflow = TextOverflow.Ellipsis
    )
}

/** The title row under the status bar: a back arrow when [onBackClick] is given, and [actionR] at the end. */
@Composable
fun CommonTitleBar(
    title: String,
    color: Color = WHITE,
    actionR: (@Composable () -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
) {
    // The back tap area is also 48 dp, so it is a square at the start of the bar.
    Box(Modifier.fillMaxWidth().height(48.dp).background(color)) {
        // Without onBackClick there is neither an arrow nor a tap area.
        if (onBackClick != null) {
            Box(Modifier.size(48.dp).clickable { onBackClick() }, contentAlignment = Alignment.Center) {
                Text("<", color = C2, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Centred across the full bar width, whether or not the arrow is shown.
        Text(title, Modifier.align(Alignment.Center), color = C2, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // Several actions are laid out in a row from the end edge.
        Row(Modifier.align(Alignment.CenterEnd)) { actionR?.invoke() }
    }
}

@Composable
fun HLine(startHorizontalMargin: Int = 0, color: Color = CF3, thickness: Int = 1) {
    // Padding comes before fillMaxWidth, so the margin trims both ends; on a 360 dp width with a
    // margin of 16, the line is 328 dp.
    Box(
        Modifier.padding(horizontal = startHorizontalMargin.dp).fillMaxWidth().height(thickness.dp)
            .background(color)
    )
}

@Composable
fun VLineSize(width: Int, color: Color, height: Int = 1, modifier: Modifier = Modifier) {
    // Height defaults to 1 dp, so without a height argument this draws a horizontal bar of the
    // given width.
    Box(modifier.width(width.dp).height(height.dp).background(color))
}

@Composable
fun StatusBar(color: Color = Color.Transparent) {
    Spacer(Modifier.fillMaxWidth().statusBarsHeight().background(color))
}

@Composable
fun EmptyView() {
    // Both children are centred, so the 80 dp top padding pushes the text below the 48 dp icon.
    Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
        Image(painterResource(R.mipmap.ph_icon), "", Modifier.size(48.dp))
        Text("暂无数据", Modifier.padding(top = 80.dp), color = C9, fontSize = 13.sp)
    }
}

@Composable
fun CenterBox(modifier: Modifier, color: Color, content: @Composable BoxScope.() -> Unit) {
    // The background comes after the caller's modifier, so padding the caller adds leaves the
    // colour inside it.
    Box(modifier.background(color), contentAlignment = Alignment.Center, content = content)
}
