package com.generic.sa.page.main.home.v

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.MainColor
import com.github.pelmetia.compose.router.BackStack

@Composable
fun HomePage(bs: BackStack<PageRoute>) {
}

@Composable
fun HomeSectionTitle(title: Int, modifier: Modifier = Modifier.height(50.dp).padding(horizontal = 15.dp)) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.width(3.dp).height(14.dp).background(MainColor, RoundedCornerShape(1.dp)))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(title), color = C2, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}
