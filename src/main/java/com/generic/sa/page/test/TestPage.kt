/*
 * Renders one remote image that Coil loads asynchronously, showing a local placeholder until the
 * download completes.
 */
package com.generic.sa.page.test

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.generic.sa.R

@Composable
fun TestPage() {

    // Scale 1f leaves the image at its measured size, and the loaded image fades in over the
    // placeholder in 100 ms.
    Image(
        modifier = Modifier.scale(1f),
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data("https://p1.cdn.example/2021/11/23/619c40887a577.gif")
                .crossfade(100)
                .placeholder(R.mipmap.ph_icon)
                .build(),
        ),
        contentDescription = ""
    )
}
