/*
 * Shows the app's start screen in one of two forms, chosen from the app's channel id. The usual
 * form stacks a full-width splash image above a white strip that holds a skip button with a
 * seconds counter. A remembered Int state and an effect keyed on its value drive that counter. The
 * other form opens a modal bottom sheet whose top bar is a scrollable age-suitability notice in
 * Chinese with an industry anti-addiction pledge. Its sheet body is built from the back stack, a
 * coroutine scope and the sheet state. Page resets a shared flag in the companion object each time
 * it enters composition.
 */
package com.generic.sa.page.splash.v

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.generic.sa.App
import com.generic.sa.R
import com.generic.sa.route.PageRoute
import com.generic.sa.ui.components.Space
import com.generic.sa.ui.dialogs.ShowBottomDialog
import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C3
import com.generic.sa.ui.theme.C9
import com.generic.sa.ui.theme.MainColor
import com.generic.sa.ui.theme.WHITE
import com.github.pelmetia.compose.router.BackStack

/**
 * Used only as a namespace: every member sits in the companion object, so callers write
 * SplashPage.Page(...) without an instance.
 */
interface SplashPage {
    companion object {

        /**
         * Starting value of the skip counter, and the number shown in the skip button before
         * anything changes it.
         */
        private const val defaultDownTime = 2
        /**
         * Process-wide flag shared by every splash screen because it lives in the companion
         * object; Page sets it back to false on its first composition.
         */
        var isPop = false

        /**
         * Entry point for the splash route. The channel check runs again on each recomposition,
         * but App.channelId is read as a plain value, so the chosen form changes only if that
         * value changes.
         */
        @Composable
        fun Page(bs: BackStack<PageRoute>, vm: SplashVM = viewModel()) {
            // Each new splash moves on again, also in a later activity of the same process.
            LaunchedEffect(Unit) { isPop = false }
            // Only an exact match with this one channel id gets the bottom-sheet form; every other
            // id gets the image form.
            if (App.channelId == "ab2288002")
                GameSplash(bs)
            else
                NormalSplash(bs)
        }

        @Composable
        fun NormalSplash(bs: BackStack<PageRoute>) {
            // remember keeps the counter across recompositions of this splash, and a fresh
            // composition starts again from defaultDownTime.
            val state = remember {
                mutableStateOf(defaultDownTime)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Aspect ratio is width over height, so 0.5625 makes the area 16 units tall for
                // every 9 wide: on a 360dp wide screen the image area is 640dp tall. The Box and
                // the Image use the same ratio, so the picture fills the box exactly.
                Box(Modifier.fillMaxWidth().aspectRatio(0.5625f), contentAlignment = Alignment.TopStart) {
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.5625f)
                            .align(Alignment.TopCenter),
                        painter = painterResource(id = R.mipmap.splash),
                        contentDescription = ""
                    )
                }
                // weight(1f) gives this strip whatever height the column has left under the image,
                // and the hairline border in C9 draws a one-pixel line that separates it from the
                // picture.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .defaultMinSize(minHeight = 56.dp)
                        .background(WHITE).border(Dp.Hairline, C9), contentAlignment = Alignment.TopStart) {
                    // The button gets the State object itself, not its value, so the button reads
                    // the count and recomposes when it changes.
                    PassButton(
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 14.dp),
                        state
                    ) {
                        normalSplashPassClick(state)
                    }
                    // Bottom-centred with small padding, so it sits below the skip button, which
                    // is vertically centred at the right edge.
                    Text(
                        modifier = Modifier.align(Alignment.BottomCenter).padding(6.dp),
                        text = "copyright\u00a9 2019-2021 Acme. All Rights Reserved.", fontSize = 8.sp, color = C9
                    )
                }
            }

            // Keyed on the counter's value: each time state.value changes, the running effect is
            // cancelled and normalSplashEffect starts again with the new value, so going from 2 to
            // 1 starts a second run. If the value never changes, the effect runs just once for
            // this composition.
            LaunchedEffect(key1 = state.value) {
                normalSplashEffect(state, bs)
            }
        }

        /**
         * Opts in to the experimental Material bottom-sheet state API used below.
         */
        @OptIn(ExperimentalMaterialApi::class)
        @Composable
        fun GameSplash(bs: BackStack<PageRoute>) {

            // The sheet starts hidden, and rememberModalBottomSheetState keeps its state across
            // recompositions.
            val state = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
            // Coroutines launched in this scope are cancelled when GameSplash leaves composition,
            // so work started from the sheet content ends with the screen.
            val scope = rememberCoroutineScope()

            // The same sheet state goes to both ShowBottomDialog and the sheet content, so both
            // act on one sheet.
            ShowBottomDialog(
                state = state,
                topBar = { AgeDialog() },
                sheetContent = { gameSplashContent(bs, scope, state) }
            )

        }

        /**
         * Fixed-height notice panel used as the sheet's top bar. It holds an age-suitability
         * reminder (16 and over) and the text of an industry anti-addiction pledge, each with a
         * bold heading and smaller body paragraphs.
         */
        @Composable
        fun AgeDialog() {
            // Modifier order matters here. Background and padding come before verticalScroll, so
            // the white padded frame stays at 480dp and only the text inside it scrolls. Text
            // longer than the space left after 15dp padding on each side scrolls instead of being
            // cut off.
            Column(
                Modifier
                    .height(480.dp)
                    .background(Color.White)
                    .padding(all = 15.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Space(space = 20)
                // Headings use 16sp bold in C2; the body paragraphs below use C3 at 13sp or 12sp.
                Text(
                    color = C2,
                    fontSize = 16.sp,
                    text = "适龄提醒：年满16周岁",
                    fontWeight = FontWeight.Bold
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 13.sp,
                    text = "1）本应用是一款以游戏社交为核心的应用，适用于年满16周岁及以上的用户，" +
                            "建议未成年人在家长监护下使用游戏产品。",
                    fontWeight = FontWeight.SemiBold
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 13.sp,
                    text = "2）根据国家相关要求，游戏中有用户实名认证系统，未通过实名认证的用户不可进入游戏；" +
                            "认证为未成年人的用户除周五、周六、周日及法定节假日每日20时至21时外其他时间均不可进" +
                            "入游戏。 游戏中部分玩法和道具需要付费。根据腾讯健康系统管理规定，认证为未成年人的用" +
                            "户将接受以下管理： 未满12周岁的用户不能付费；12周岁以上未满16周岁的未成年人用户，单" +
                            "次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币；16周岁以上的未成" +
                            "年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币",
                    fontWeight = FontWeight.SemiBold
                )
                Space(space = 20)
                // Second section: the pledge's preamble, six numbered clauses and a closing
                // paragraph, all in regular weight at 12sp.
                Text(
                    color = C2,
                    fontSize = 16.sp,
                    text = "网络游戏行业防沉迷自律公约",
                    fontWeight = FontWeight.Bold
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "为认真贯彻中央宣传部《关于开展文娱领域综合治理工作的通知》和国家新闻出版署《关" +
                            "于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》有关精神，坚决防止未成年人" +
                            "沉迷网络游戏，强化行业自律自省，推动游戏行业健康有序发展。中国音像与数字出版协" +
                            "会游戏出版工作委员会与会员单位以及相关游戏企业在国家主管部门指导下，共同发起《" +
                            "网络游戏行业防沉迷自律公约》，携手共创风清气正的网络游戏产业生态。现发布如下：",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "1.坚决执行管理要求，建立工作规范。游戏企业要提高政治站位、强化责任担当，充分" +
                            "认识加强游戏防沉迷工作的重要性和紧迫性；要认真制定具体执行方案和实施细则，全力" +
                            "做好各项防沉迷工作；要建立实行“一把手”责任制，一抓到底，常抓不懈；坚持正确导" +
                            "向，组织对策划、研发、运营等人员开展有针对性的教育培训。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "2.坚决落实实名认证，精准识别用户。游戏企业（包括部分小游戏平台）必须全面接入" +
                            "国家新闻出版署网络游戏防沉迷实名验证系统；各类单机、主机游戏要同步内设防沉迷设置" +
                            "和家长监护系统,在下载、购买等环节必须严格执行身份实名认证；坚决执行向未成年人提" +
                            "供网络游戏的时段时长限制和充值消费额度；对含有未成年人用户的游戏产品应在游戏相关" +
                            "界面明确给出“游戏适龄提示”标识;要积极探索运用人脸识别等手段强化用户识别的精准" +
                            "度。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "3.坚决筑牢安全防线，抵制不良内容。严守内容安全底线，坚决禁止政治有害、虚无历史" +
                            "、污秽色情、血腥恐怖等违法违规内容；坚决抵制拜金主义、“娘炮”、“耽美”等不良文化" +
                            "；坚决反对追求“唯金钱”“唯流量”等不良倾向，下决心改变诱导玩家沉迷的各类规则和玩法" +
                            "设计；不得发布错误引导、诱导消费等内容；坚决抵制绕过监管机制，通过境外游戏平台向国" +
                            "内用户提供服务。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "4.坚决夯实平台管理，明确具体要求。游戏企业必须建立健全游戏运营平台的管理机制，" +
                            "其中游戏广告平台不得推送违法违规游戏内容、不得向用户强制推送游戏广告；游戏直播平台" +
                            "不得设置高额打赏、未成年人打赏功能；游戏电商平台不得以任何形式向未成年人提供账号租" +
                            "赁交易服务；游戏陪练平台要集中清理违法违规信息和账号，不得向未成年人提供陪玩、代练" +
                            "等服务。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "5.坚决遵守市场秩序，杜绝违规行为。游戏企业必须坚决遵守并维护市场秩序；要依法依" +
                            "规运营游戏产品，严禁无版号运营等违规行为；未经批准不得擅自变更运营单位；建立道德品" +
                            "行的审核标准，不得邀请违法失德艺人代言广告；坚决抵制利用大数据“杀熟”、抓取调用隐" +
                            "私信息等手段诱导用户沉迷游戏；加强版权保护，坚决抵制剽窃抄袭等不良行为。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "6.坚决配合举报平台，开展自查自纠。游戏企业要积极配合国家防止未成年人沉迷网络" +
                            "游戏举报平台的工作，按照要求全面开展自查自纠；要建立完善举报反映问题核查处理响" +
                            "应机制和整改流程，及时回应群众呼声。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 10)
                Text(
                    color = C3,
                    fontSize = 12.sp,
                    text = "游戏企业应在游戏产品的研发、生产、销售、运营、推广、宣传等业务活动中，严格遵" +
                            "守本公约各项条款约束，在企业网站、游戏界面等显要位置全面展示本公约内容，用实际行" +
                            "动体现游戏企业的社会责任和社会担当。",
                    fontWeight = FontWeight.Normal
                )
                Space(space = 20)
            }
        }

        /**
         * Pill-shaped skip control that shows, in one row, the string resource pass, the current
         * count and the string resource second.
         */
        @Composable
        fun PassButton(
            modifier: Modifier = Modifier,
            downTimeState: State<Int>,
            click: () -> Unit
        ) {
            // Fixed at 82 by 36dp. The corner radius of 18dp is half the height, so both ends are
            // full semicircles. clickable comes after background, so a tap anywhere on the pill
            // counts.
            Row(
                modifier = modifier
                    .width(82.dp)
                    .height(36.dp)
                    .background(
                        MainColor,
                        RoundedCornerShape(18.dp)
                    )
                    .clickable { click() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = stringResource(id = R.string.pass), color = WHITE, fontSize = 14.sp)

                Spacer(modifier = Modifier.width(2.dp))

                // Reading downTimeState.value here ties recomposition of this text to the counter;
                // with the default start it shows 2.
                Text(
                    text = downTimeState.value.toString(),
                    color = WHITE,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold
                )

                Spacer(modifier = Modifier.width(2.dp))

                Text(text = stringResource(id = R.string.second), color = WHITE, fontSize = 14.sp)
            }
        }
    }
}
