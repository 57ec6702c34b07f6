/*
 * Two document screens share DocumentPage. It reads a text asset into PInfo lines once per file
 * and draws each line by its type. With a back stack, back pops the page; without one, back writes
 * -1 to App.vm.lceState.
 */
package com.generic.sa.page.policy.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.generic.sa.App
import com.generic.sa.data.PInfo
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.CenterText
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.components.VCenterStartText
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.CF3
import com.github.pelmetia.compose.router.BackStack

/**
 * Called with no bs, the page sits outside the route stack, and its back goes through lceState.
 */
@Composable
fun UserProtocolPage(bs: BackStack<PageRoute>? = null) = DocumentPage("用户协议", "user.txt", bs)

@Composable
fun PrivacyPage(bs: BackStack<PageRoute>? = null) = DocumentPage("隐私协议", "privacy.txt", bs)

/** The lines of a document asset, as PrivacyActivity reads them: "#type#" then the text. */
private fun readDocument(file: String): List<PInfo> =
    App.app.assets.open(file).readBytes().toString(Charsets.UTF_8).split("\n")
        .filter { it.length > 2 }.map { PInfo(it[1].digitToIntOrNull() ?: 0, it.substring(3)) }

/** A document page; its back pops [bs], or without one goes back to the login overlay. */
@Composable
private fun DocumentPage(title: String, file: String, bs: BackStack<PageRoute>?) {
    // The asset is read once per file key. readDocument drops lines of two chars or fewer, takes
    // the char at index 1 as the type and the text from index 3 on; "#2#Title" gives type 2 and
    // "Title", and a non-digit gives type 0.
    val lines = remember(file) { readDocument(file) }
    Column(Modifier.fillMaxSize().background(CF3)) {
        StatusBar()
        CommonTitleBar(title) {
            // Which path back takes depends only on whether a back stack was passed in.
            if (bs != null) bs.pop() else App.vm.lceState.value = -1
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 10.dp)) {
            items(lines) {
                // Types other than 1, 2 and 3, including the 0 from a line without a digit, draw
                // no row.
                when (it.type) {
                    1 -> CenterText(Modifier.fillMaxWidth(), text = it.text, color = C2, size = 18, fontWeight = FontWeight.ExtraBold)
                    2 -> VCenterStartText(it.text, color = C3, fontSize = 15, fontWeight = FontWeight.SemiBold)
                    3 -> VCenterStartText(it.text, color = C3, fontSize = 14)
                }
            }
        }
    }
}
