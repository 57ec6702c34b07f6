package com.generic.sa.page.splash.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.generic.sa.R
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.github.pelmetia.compose.router.BackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Asks the market for the download control and the cps banner link when the splash opens. */
class SplashVM : ViewModel() {
    init {
        viewModelScope.launch {
            runCatching { requestDownloadControl() }
            runCatching { requestBannerControl() }
        }
    }
}

@Composable
fun Splash() {
    Box(Modifier.fillMaxSize()) {
        Image(
            painterResource(R.mipmap.splash), "",
            Modifier.fillMaxWidth().aspectRatio(0.5625f).align(Alignment.TopCenter)
        )
    }
}

/** Leaves the splash for the main page, once only. */
private fun toMain(bs: BackStack<PageRoute>) {
    if (!SplashPage.isPop) {
        SplashPage.isPop = true
        bs.newRoot(PageRoute.Main)
    }
}

/** One tick of the countdown; at 0 the splash moves on. */
suspend fun normalSplashEffect(state: MutableState<Int>, bs: BackStack<PageRoute>) {
    if (state.value > 0) {
        delay(1000)
        state.value--
    } else {
        toMain(bs)
    }
}

fun normalSplashPassClick(state: MutableState<Int>) {
    state.value = 0
}

/** The page behind the age notice sheet: the sheet shows at once, its button moves on. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun gameSplashContent(bs: BackStack<PageRoute>, scope: CoroutineScope, state: ModalBottomSheetState) {
    Box(Modifier.fillMaxSize()) {
        Splash()
        Box(Modifier.align(Alignment.TopCenter).padding(top = 80.dp)) {
            RoundedCornerButtonSolid(200, 44, 22, text = "我已知晓,进入", fontSize = 16) {
                scope.launch {
                    state.hide()
                    toMain(bs)
                }
            }
        }
    }
    LaunchedEffect(Unit) { state.show() }
}
