/*
 * Shows the single image named by PageRoute.PreviewImage, centred on a black full-screen box and
 * scaled to the screen width. Tapping anywhere pops the back stack.
 */
package com.generic.sa.page.game.v

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.image.NetworkImage
import com.generic.sa.ui.theme.BLACK
import com.github.pelmetia.compose.router.BackStack

/** PageRoute.PreviewImage.image at the full width of the screen; a tap, like back, leaves. */
@Composable
fun PreviewImagePage(bs: BackStack<PageRoute>) {
    // The click handler sits on the outer Box, so a tap on the image or on the black margin closes
    // the page.
    Box(
        Modifier.fillMaxSize().background(BLACK).clickable { bs.pop() },
        contentAlignment = Alignment.Center
    ) {
        NetworkImage(PageRoute.PreviewImage.image, Modifier.fillMaxWidth())
    }
}
