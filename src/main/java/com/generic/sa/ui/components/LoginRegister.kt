/*
 * Builds two pieces of login and register screens: a bold title above a gap and a line, and an
 * input row. The row has a leading icon and a single-line field bound both ways to a MutableState
 * the caller owns, optionally followed by a tappable icon, a custom composable, or both.
 */
package com.generic.sa.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.generic.sa.ui.theme.BLACK
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C277
import com.generic.sa.ui.theme.C9

@Composable
fun LRTitle(text:String) {
    // Width comes from the character count, not measured text: 24dp per character plus 12, so
    // "Login" gets 5*24+12 = 132dp.
    Column(Modifier.wrapContentHeight().width(width = (text.length * 24 + 12).dp), Arrangement.Top, Alignment.Start) {
        Text(text, color = BLACK, fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Space(3)
        HLine(0, C277, 3)
    }
}

@Composable
fun InputRow(
    state:MutableState<String>,
    icon: Int,
    placeHolder:String = "",
    visualTransformation: VisualTransformation = VisualTransformation.None,
    rightIcon:Int = -1,
    rightBox: (@Composable () -> Unit)? = null,
    height: Int = 54,
    rightClick:(()->Unit)? = null
) {
    // The row's height is fixed by the height parameter (54dp by default), with 28dp side padding
    // and children centred vertically.
    Row(Modifier.fillMaxWidth().height(height.dp).padding(horizontal = 28.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), "")
        Space(10)
        // weight(1f) gives the field all the width the icons leave, and each edit is written
        // straight into state.
        Input(
            state.value,{state.value = it},
            modifier = Modifier.weight(1f),
            textStyle = TextStyle.Default.copy(color = C2, fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
            placeholder = placeHolder, placeholderStyle = TextStyle.Default.copy(color = C9, fontSize = 13.sp, fontWeight = FontWeight.Normal),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next), visualTransformation = visualTransformation,
            singleLine = true
        )
        // -1 means no right icon
        if (rightIcon != -1) {
            Image(
                painterResource(rightIcon), "",
                Modifier.size(48.dp).clickable {
                    rightClick?.invoke()
                }.padding(12.dp),
                contentScale = ContentScale.FillBounds
            )
        }
        // Drawn after the right icon, so with both present the box sits at the far end.
        rightBox?.invoke()
    }
}
