/*
 * Shows a network image through Coil's AsyncImage, cropped to fill its bounds, with a bundled
 * mipmap shown both while loading and on failure; the icon variant uses its own mipmap and rounds
 * its corners.
 */
package com.generic.sa.ui.image

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.generic.sa.R

@Composable
fun NetworkImage(url: String, modifier: Modifier = Modifier) {
    val placeholder = painterResource(R.mipmap.ph_banner)
    AsyncImage(url, "", modifier, placeholder = placeholder, error = placeholder, contentScale = ContentScale.Crop)
}

@Composable
fun NetworkImageIcon(url: String, modifier: Modifier = Modifier) {
    val placeholder = painterResource(R.mipmap.ph_icon)
    // The clip is chained after the caller's modifier, so the caller's size and padding apply
    // before the 12 dp rounding.
    AsyncImage(
        url, "", modifier.clip(RoundedCornerShape(12.dp)), placeholder = placeholder, error = placeholder,
        contentScale = ContentScale.Crop
    )
}
