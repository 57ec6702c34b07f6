/*
 * Six button composables each draw a Box sized in dp from Int parameters, paint it with a solid
 * colour or a two-colour gradient in a rounded-rectangle or circle shape, and centre one Text
 * inside it. The stroke variants add a 1dp outline, and every variant attaches clickable last so
 * that a tap calls the optional action. The functions share no state and do not call one another.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE

/**
 *
 * 버튼 관련 컴포우즈들을 정의해둔다.
 *
 */

@Composable
public fun RoundedCornerButtonSolid(
    width: Int = 60,
    height: Int = 30,
    radius: Int = 15,
    color: Color = TextOrange,
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)?
) = run {
    // The action parameter has no default, so callers must pass it, even if only as null. With the
    // defaults (height 30, radius 15), the radius is half the height, so both ends become full
    // semicircles.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(
                    size = radius.dp
                )
            )
            .clickable { action?.invoke() }
    ) {
        // Modifier.align comes from the Box scope and centres the label on both axes. fontSize is
        // turned into sp, so the text follows the system font scale, while the box's size and
        // radius use dp and do not.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = fontColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
        )
    }
}

/**
 * The defaults reverse the solid button's colours: a white fill with TextOrange text and outline.
 * This is the only variant whose action defaults to null, so callers may leave it out.
 */
@Composable
public fun RoundedCornerButtonStroke(
    width: Int = 60,
    height: Int = 30,
    radius: Int = 15,
    color: Color = WHITE,
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = TextOrange,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)? = null
) = run {
    // The 1dp outline uses the same rounded rectangle as the fill, so it follows the fill's edge.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(
                    size = radius.dp
                )
            )
            .border(
                shape = RoundedCornerShape(size = radius.dp),
                width = 1.dp,
                color = fontColor
            )
            .clickable { action?.invoke() }
    ) {
        // The label and the outline both use fontColor, so changing that one value recolours both.
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = fontColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
        )
    }
}

/**
 * One size value sets both width and height, so CircleShape always draws a full circle; the
 * default 40 gives a 40dp disc.
 */
@Composable
public fun CircleButtonSolid(
    size: Int = 40,
    color: Color = TextOrange,
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)?
) = run {
    // clickable covers the Box's square bounds, so taps in the corners outside the drawn circle
    // also run the action. With a null action, the box still reacts to taps but runs nothing.
    Box(
        modifier = Modifier
            .size(size = size.dp)
            .background(
                color = color,
                shape = CircleShape
            )
            .clickable { action?.invoke() }
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = fontColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
        )
    }
}

@Composable
public fun CircleButtonStroke(
    size: Int = 40,
    color: Color = WHITE,
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = TextOrange,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)?
) = run {
    // The border comes after background in the chain, so it is drawn on top of the fill's edge.
    Box(
        modifier = Modifier
            .size(size = size.dp)
            .background(
                color = color,
                shape = CircleShape
            )
            .border(
                shape = CircleShape,
                width = 1.dp,
                color = fontColor
            )
            .clickable { action?.invoke() }
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = text,
            color = fontColor,
            fontSize = fontSize.sp,
            fontWeight = fontWeight,
        )
    }
}

@Composable
public fun RoundedCornerGradientButton(
    width: Int = 60,
    height: Int = 30,
    radius: Int = 15,
    color1: Color = Color(0xffff8101),
    color2: Color = Color(0xffffaf27),
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)?
) =
    run {
        // Brush.linearGradient with no offsets runs from the top-left to the bottom-right corner,
        // so on the default 60x30 box the blend is diagonal: color1 starts top-left and color2
        // ends bottom-right.
        Box(
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            color1,
                            color2
                        )
                    ),
                    shape = RoundedCornerShape(radius.dp)
                )
                .clickable { action?.invoke() }
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = text,
                color = fontColor,
                fontSize = fontSize.sp,
                fontWeight = fontWeight,
            )
        }
    }

@Composable
public fun RoundedFullCornerGradientButton(
    height: Int = 30,
    radius: Int = 15,
    color1: Color = Color(0xffff8101),
    color2: Color = Color(0xffffaf27),
    text: String = "",
    fontSize: Int = 12,
    fontColor: Color = WHITE,
    fontWeight: FontWeight = FontWeight.Normal,
    action: (() -> Unit)?
) =
    run {
        // There is no width parameter; fillMaxWidth takes the parent's maximum width. With the
        // default height 30 and radius 15, the ends stay semicircular at any width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            color1,
                            color2
                        )
                    ),
                    shape = RoundedCornerShape(radius.dp)
                )
                .clickable { action?.invoke() }
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = text,
                color = fontColor,
                fontSize = fontSize.sp,
                fontWeight = fontWeight,
            )
        }
    }
