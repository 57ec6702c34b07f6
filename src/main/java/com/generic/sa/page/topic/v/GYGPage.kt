/*
 * Builds a scrollable browse screen with Jetpack Compose: a pinned status and title header, a
 * banner carousel, a fixed six-icon category grid, and a list of group rows. Banner and group data
 * come from GYGViewModel StateFlows collected as state, so each new emission redraws the parts
 * that read it. When CircleBanner and GYGPage both use their default viewModel() argument under
 * the same owner, they share one view model, so the banner data requested in GYGPage reaches
 * CircleBanner. Taps leave the screen through the BackStack: grid cells call bs.openGridTopic()
 * with an index and a label, and banners go through jumpAction.
 */
package com.generic.sa.page.topic.v

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.generic.sa.R
import com.generic.sa.banner.library.Banner
import com.generic.sa.page.topic.vm.GYGViewModel
import com.generic.sa.route.PageRoute
import com.generic.sa.route.jumpAction
import com.generic.sa.ui.components.CommonTitleBar
import com.generic.sa.ui.components.CustomText
import com.generic.sa.ui.components.HLine
import com.generic.sa.ui.components.RoundedCornerButtonSolid
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.components.StatusBar
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C8
import com.generic.sa.ui.theme.RS10
import com.generic.sa.ui.theme.TextOrange
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GYGPage(bs: BackStack<PageRoute>, vm: GYGViewModel = viewModel()) {
    // Rows are read by index from this snapshot, so a new list emission recomposes the rows below.
    val list by vm.gameData.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        // stickyHeader keeps the status bar, title and divider pinned while the rest scrolls,
        // which is why the function opts into ExperimentalFoundationApi.
        stickyHeader {
            StatusBar()
            CommonTitleBar("逛一逛", onBackClick = bs.backClick())
            HLine()
        }
        // All fixed content sits in one item, so it scrolls as a single block above the group
        // rows.
        item {
            Space(15)
            CircleBanner(bs)
            Space(15)
            CustomText("小组分类", fontSize = 15, fontWeight = FontWeight.Bold, spacing = 15)
            Space(15)
            TopicGridClassic(bs.openGridTopic())
            Space(15)
            HLine(8)
            Space(15)
            CustomText("热门小组", fontSize = 15, fontWeight = FontWeight.Bold, spacing = 15)
        }
        items(list.size) {
            GameTopicItem(list[it], bs)
            HLine(15)
        }
    }
    // The key is a constant, so the block runs once when GYGPage enters composition and is not
    // relaunched on recomposition. Both requests are called one after the other in the same
    // coroutine.
    LaunchedEffect(1) {
        vm.requestBannerData()
        vm.requestGameTeam()
    }
}

@Composable
fun TopicGridClassic(cb: (Int, String) -> Unit) {
    ConstraintLayout(Modifier
        .fillMaxWidth()
        .height(146.dp)) {
        // Six refs form a 3x2 grid: ref1 to ref3 are the top row and ref4 to ref6 the bottom row.
        val (ref1, ref2, ref3, ref4, ref5, ref6) = createRefs()
        // Only the top row is chained across the width. Bottom cells link their start and end to
        // the cell above, so the columns line up.
        createHorizontalChain(ref1, ref2, ref3, chainStyle = ChainStyle.Spread)
        // SpreadInside pins ref1 to the top and ref4 to the bottom of the 146dp box. With 66dp
        // cells, the bottom row starts at 146 - 66 = 80dp, leaving a 14dp gap. The other cells
        // take their vertical place from ref1.top or ref4.top.
        createVerticalChain(ref1, ref4, chainStyle = ChainStyle.SpreadInside)
        TopicGridClassicItem(1, R.mipmap.celue, "策略",
            Modifier.constrainAs(ref1) {
                top.linkTo(parent.top)
                bottom.linkTo(ref4.top)
                end.linkTo(ref2.start)
            }, cb)
        TopicGridClassicItem(2, R.mipmap.cosplay, "角色扮演",
            Modifier.constrainAs(ref2) {
                top.linkTo(ref1.top)
                bottom.linkTo(ref1.bottom)
            }, cb)
        TopicGridClassicItem(3, R.mipmap.xiuxianyule, "休闲娱乐",
            Modifier.constrainAs(ref3) {
                top.linkTo(ref1.top)
                start.linkTo(ref2.end)
            }, cb)
        TopicGridClassicItem(4, R.mipmap.wuxia, "武侠",
            Modifier.constrainAs(ref4) {
                start.linkTo(ref1.start)
                end.linkTo(ref1.end)
            }, cb)
        TopicGridClassicItem(5, R.mipmap.sanguo, "三国",
            Modifier.constrainAs(ref5) {
                top.linkTo(ref4.top)
                start.linkTo(ref2.start)
                end.linkTo(ref2.end)
            }, cb)
        TopicGridClassicItem(6, R.mipmap.kapai, "卡牌",
            Modifier.constrainAs(ref6) {
                top.linkTo(ref4.top)
                start.linkTo(ref3.start)
                end.linkTo(ref3.end)
            }, cb)
    }
}

@Composable
fun TopicGridClassicItem(
    index: Int, img: Int, txt: String, modifier: Modifier = Modifier,
    cb: (Int, String) -> Unit,
) {
    // Each cell is a fixed 60x66dp. SpaceBetween pushes the 42dp icon to the top and the label to
    // the bottom. A tap passes this cell's index and label to cb.
    Column(modifier = modifier
        .width(60.dp)
        .height(66.dp)
        .clickable { cb(index, txt) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween) {
        Image(painter = painterResource(img), contentDescription = "",
            modifier = Modifier.size(42.dp))
        CustomText(txt, C8)
    }
}

@Composable
fun QuanZiBanner(url: String = "", name: String = "", action: () -> Unit) {
    // The horizontal padding is applied before aspectRatio, so height follows the padded width.
    // For example, 330dp of width gives 330 / 2.8947368 = 114dp of height.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .aspectRatio(2.8947368f)) {
        // An empty url shows the bundled placeholder, stretched with FillBounds to fill the box.
        if (url.isEmpty()) {
            Image(painterResource(R.mipmap.ph_banner), "",
                Modifier.fillMaxSize().background(WHITE, RS10),
                contentScale = ContentScale.FillBounds)
        } else {
            // crossfade(200) follows crossfade(true) and sets the fade length to 200 ms.
            val painter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(url)
                .apply { crossfade(true);crossfade(200);transformations(RoundedCornersTransformation(10.dp.value)) }
                .build())
            Image(painter, "", Modifier.fillMaxSize().background(WHITE, RS10))
        }
        // A 34dp strip sits at the bottom edge with a transparent-to-C3 gradient. Its bottom
        // corners are rounded by 10dp to match the background, and it holds the name on the left
        // and the button on the right.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(34.dp)
            .background(Brush.verticalGradient(listOf(Color.Transparent, C3)),
                RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp))
            .align(Alignment.BottomCenter)
            .padding(horizontal = 15.dp)) {
            Box(modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)) {
                CustomText(name, WHITE)
            }
            Box(modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterEnd)) {
                RoundedCornerButtonSolid(50, 20, 8, WHITE,
                    "进圈", 12, TextOrange, action = action)
            }
        }
    }
}

@Composable
fun CircleBanner(bs: BackStack<PageRoute>, vm: GYGViewModel = viewModel()) {
    val banner by vm.banner.collectAsState()
    // Nothing is drawn until at least one banner arrives, so no empty carousel is shown.
    if (banner.isNotEmpty()) {
        Banner(banner,
            { banner[it].data ?: "" },
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 7.dp)
                .height(160.dp),
            indicatorModifier = Modifier.padding(bottom = 10.dp),
            selectedColor = Color.Green,
            unselectedColor = Color(30, 30, 33, 90),
            onClick = { i -> jumpAction(bs, banner[i].jumpTarget ?: "") })
    }
}
