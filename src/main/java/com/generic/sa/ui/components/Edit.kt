/*
 * Provides text-entry composables, some built on Compose text fields and one that runs its own IME
 * session, plus an on-screen digit keypad. Most take the text as a MutableState<String> and report
 * edits through a callback. EditField and EditOutlineField only read that state for display and
 * hand new text to onValueChange, so the caller must write it back. DrawEdit writes the state
 * itself from IME commands before calling onValueChange. NumberEditButton and NumberSoftKeyBoard
 * can share one txt state: the keypad appends and removes digits, and the button shows the text
 * with a blinking caret while isEdit is true.
 */
package com.generic.sa.ui.components

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.BackspaceCommand
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.generic.sa.ui.theme.C2
import com.generic.sa.ui.theme.C9

/**
 * Single-line-by-default field that shows hintStr in place of the editor until it is focused or
 * holds text. Typed text reaches the caller only through onValueChange, and only if it fits
 * maxLength. Display follows txt, so a caller that does not store the accepted string back into
 * txt keeps showing the old text.
 */
@Composable
fun EditField(
    txt: MutableState<String>,
    modifier: Modifier = Modifier,
    hintStr: String = "请输入",
    hintColor: Color = C9,
    c: Color = C2,
    w: FontWeight = FontWeight.Normal,
    s: Int = 12,
    type: KeyboardType = KeyboardType.Text,
    action: ImeAction = ImeAction.Done,
    isPassword: Boolean = false,
    singleLine: Boolean = true,
    maxLine: Int = 1,
    onValueChange: (String) -> Unit,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // Tracks focus so the decoration box can switch from the hint to the real editor as soon as
    // the field gains focus, even while it is still empty.
    var isFocused by remember { mutableStateOf(false) }
    val value by txt
    // The focus listener is chained onto the caller's modifier, so every caller-supplied modifier
    // still applies to the BasicTextField.
    val focusModifier = modifier.onFocusChanged {
        isFocused = it.isFocused
    }

    val textStyle = TextStyle(
        color = c,
        fontSize = s.sp,
        fontWeight = w,
        textAlign = TextAlign.Start,
        textDirection = TextDirection.Ltr
    )
    val keyboardOption = KeyboardOptions(keyboardType = type, imeAction = action)
    // isPassword takes precedence: a caller-supplied visualTransformation is ignored whenever
    // isPassword is true, and each character is masked with '*'.
    val transformation = if (isPassword) PasswordVisualTransformation('*') else visualTransformation
    // The filter is remembered per onValueChange and maxLength pair, so changing either rebuilds
    // it. With maxLength 4, an edit from "1234" to "12345" is dropped and the callback is not
    // called, so the shown text stays "1234". A paste that would exceed the limit is dropped whole
    // rather than truncated.
    val onValueChanged = remember(onValueChange, maxLength) {
        { v: String ->
            if (v.length <= maxLength) {
                onValueChange(v)
            }
        }
    }
    // maxLines is forced to 1 whenever singleLine is true, so maxLine only matters for multi-line
    // fields.
    BasicTextField(value = value, onValueChange = onValueChanged, modifier = focusModifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOption,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLine,
        visualTransformation = transformation,
        decorationBox = {
            if (isFocused || value.isNotEmpty()) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterStart)) {
                        it()
                    }
                }
            } else {
                VCenterText(
                    text = hintStr,
                    color = hintColor,
                    fontSize = s
                )
            }
        }
    )
}

/**
 * Outlined, rectangular variant with centered text and the hint in the placeholder slot. Unlike
 * EditField it applies no length limit and passes onValueChange straight through.
 */
@Composable
fun EditOutlineField(
    txt: MutableState<String>,
    modifier: Modifier = Modifier,
    hintStr: String = "请输入",
    hintColor: Color = C9,
    c: Color = C2,
    w: FontWeight = FontWeight.Normal,
    s: Int = 12,
    type: KeyboardType = KeyboardType.Text,
    action: ImeAction = ImeAction.Done,
    isPassword: Boolean = false,
    singleLine: Boolean = true,
    maxLine: Int = 1,
    onValueChange: (String) -> Unit,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val value by txt
    val textStyle = TextStyle(
        color = c,
        fontSize = s.sp,
        fontWeight = w,
        textAlign = TextAlign.Center,
        textDirection = TextDirection.Ltr
    )
    val keyboardOption = KeyboardOptions(keyboardType = type, imeAction = action)
    val transformation = if (isPassword) PasswordVisualTransformation('*') else visualTransformation
    OutlinedTextField(value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        placeholder = {
            CenterText(
                text = hintStr,
                color = hintColor,
                size = s
            )
        },
        keyboardOptions = keyboardOption,
        visualTransformation = transformation,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLine,
        shape = RectangleShape
    )
}

/**
 * Draws its own text instead of using a text field. On focus it opens a TextInputSession with the
 * platform input service and applies the IME's edit commands directly to text. The Box fills the
 * available size and shows either the current text or the placeholder, never both.
 */
@Composable
fun DrawEdit(
    text: MutableState<String>,
    modifier: Modifier = Modifier,
    c: Color = C2,
    s: Int = 12,
    w: FontWeight = FontWeight.Normal,
    placeHolder: String = "",
    pC: Color = C9,
    maxLength: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    maxLine: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    type: KeyboardType = KeyboardType.Text,
    action: ImeAction = ImeAction.Done
) {
    // The service can be absent, and every use below goes through ?. so those calls then do
    // nothing.
    val textInputService = LocalTextInputService.current
    // Remembered so the same requester stays attached to the Box across recompositions; the tap
    // handler relies on it to request focus.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }
    var isFocusNow by remember { mutableStateOf(false) }
    var isKeyboardShow by remember { mutableStateOf(false) }
    // Held so the session started on focus can be stopped when focus is lost.
    var inputSession by remember { mutableStateOf<TextInputSession?>(null) }
    Box(modifier = modifier
        .fillMaxSize()
        .focusRequester(focusRequester)
        .onFocusChanged { fs ->
            if (fs.isFocused) {
                isFocusNow = true
                // The session starts from an empty TextFieldValue, so the IME never sees the
                // existing text. Every edit is applied relative to the end of text.value, which
                // acts as the cursor position.
                inputSession = textInputService?.startInput(
                    TextFieldValue(
                        text = ""
                    ),
                    ImeOptions.Default.copy(
                        keyboardType = type,
                        imeAction = action
                    ),
                    { commands: List<EditCommand> ->
                        isKeyboardShow = true
                        // Apply the IME edits to the text held by this field
                        commands.forEach { command ->
                            when (command) {
                                is CommitTextCommand -> text.value += command.text
                                is BackspaceCommand -> text.value = text.value.dropLast(1)
                                is DeleteSurroundingTextCommand ->
                                    text.value = text.value.dropLast(command.lengthBeforeCursor)
                                else -> {}
                            }
                        }
                        // Called once per batch after all commands are applied, so the callback
                        // sees the final text rather than each intermediate step.
                        onValueChange(text.value)
                    },
                    { _: ImeAction ->
                        textInputService?.hideSoftwareKeyboard()
                    }
                )
            } else {
                // Losing focus ends the input session, so the placeholder returns and a later tap
                // shows the keyboard again.
                isFocusNow = false
                isKeyboardShow = false
                // The session is stopped and then cleared, so a later focus starts a fresh session
                // instead of reusing a stale one.
                inputSession?.let { textInputService?.stopInput(it) }
                inputSession = null
            }
        }
        .focusTarget()
        .pointerInput("key") {
            // A tap on an unfocused Box only requests focus, and onFocusChanged then starts the
            // session. A tap while already focused shows the keyboard again if the flag says it is
            // hidden.
            detectTapGestures(onTap = {
                focusRequester.requestFocus()
                if (isFocusNow && !isKeyboardShow) {
                    textInputService?.showSoftwareKeyboard()
                    isKeyboardShow = true
                }
            })
        }) {
        // Focus alone decides what is drawn: an unfocused field shows placeholder even if text is
        // not empty.
        if (isFocusNow) {
            VCenterText(text = text.value, color = c, fontSize = s)
        } else {
            VCenterText(text = placeHolder, color = pC, fontSize = s)
        }
    }
}

/**
 * Read-only display for a value typed elsewhere, such as NumberSoftKeyBoard. A tap sets isEdit to
 * true, and nothing in this function sets it back to false. While editing, it draws a blinking
 * caret and a bottom line.
 */
@Composable
fun NumberEditButton(
    isEdit: MutableState<Boolean>,
    modifier: Modifier,
    ph: String,
    txt: MutableState<String>
) {
    // With infiniteRepeatable and RepeatMode.Reverse, the value keeps animating toward the target
    // and back in 1000 ms legs while isEdit is true. When isEdit becomes false, the target becomes
    // 0.
    val lineSize by animateIntAsState(
        targetValue = if (isEdit.value) {
            100
        } else {
            0
        },
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Drives the caret blink. The caret is drawn only while dotSize is above 50, which is roughly
    // half of each cycle between 0 and 100.
    val dotSize by animateIntAsState(
        targetValue = if (isEdit.value) {
            100
        } else {
            0
        },
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        )
    )
    Box(
        modifier = modifier.clickable {
            isEdit.value = true
        }
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There are four cases. Empty while editing shows the caret before the placeholder.
            // Empty while idle shows only the placeholder. Non-empty while editing shows the caret
            // after the text. Non-empty while idle shows only the text.
            if (txt.value.isEmpty()) {
                if (isEdit.value) {
                    // Blinking cursor
                    if (dotSize > 50) {
                        VLineSize(2, C2, 20, Modifier.align(Alignment.CenterVertically))
                        Space(2)
                    }
                    VCenterText(text = ph, color = C9)
                } else {
                    VCenterText(text = ph, color = C9)
                }
            } else {
                if (isEdit.value) {
                    VCenterStartText(text = txt.value, color = C2, fontSize = 16)
                    Space(2)
                    if (dotSize > 50) {
                        VLineSize(2, C2, 20, Modifier.align(Alignment.CenterVertically))
                    }
                } else {
                    VCenterStartText(text = txt.value, color = C2, fontSize = 16)
                }
            }
        }
        // The animated line is composed only while editing. It is aligned to the bottom-start of
        // the Box, 4 dp above the bottom edge.
        if (isEdit.value) {
            VLineSize(
                lineSize,
                C2,
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/**
 * Keypad that edits txt directly. After each change it calls onValueChanged with the new text and
 * false; the last button in the bottom row passes true instead. The header shows ph followed by
 * the current text in brackets.
 */
@Composable
fun NumberSoftKeyBoard(
    modifier: Modifier,
    txt: MutableState<String>,
    ph: String = "",
    maxLength: Int = Int.MAX_VALUE,
    onValueChanged: (String, Boolean) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.LightGray, RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
       Box(
           modifier = Modifier
               .fillMaxWidth()
               .padding(start = 15.dp)
               .height(50.dp)
       ) {
           Text(
               text = "$ph - [${txt.value}]",
               color = Color.Black,
               modifier = Modifier.align(Alignment.CenterStart),
               fontSize = 16.sp
           )
       }
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first row produces digits 0 to 4, and the second row adds 5 to its index to
            // produce 5 to 9.
            for(i in 0 until 5) {
                RoundedCornerButtonSolid(
                    text = "$i",
                    fontSize = 16,
                    fontColor = Color.Black,
                    fontWeight = FontWeight.ExtraBold,
                    width = 60,
                    height = 36,
                    radius = 6,
                    color = Color.White
                ) {
                    // A digit is appended only while the text is shorter than maxLength. With
                    // maxLength 6 and text "123456", a press changes nothing and the callback is
                    // not called.
                    if (txt.value.length < maxLength) {
                        txt.value += "$i"
                        onValueChanged.invoke(txt.value, false)
                    }
                }
            }
        }
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            for(i in 0 until 5) {
                RoundedCornerButtonSolid(
                    text = "${i + 5}",
                    fontSize = 16,
                    fontColor = Color.Black,
                    fontWeight = FontWeight.ExtraBold,
                    width = 60,
                    height = 36,
                    radius = 6,
                    color = Color.White
                ) {
                    // Same guard as the first row, so both rows share one length limit.
                    if (txt.value.length < maxLength) {
                        txt.value += "${i + 5}"
                        onValueChanged.invoke(txt.value, false)
                    }
                }
            }
        }
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RoundedCornerButtonSolid(
                text = "删除",
                fontSize = 14,
                fontColor = Color.DarkGray,
                fontWeight = FontWeight.Normal,
                width = 80,
                height = 36,
                radius = 6,
                color = Color.White
            ) {
                // Delete the last character
                txt.value = txt.value.dropLast(1)
                // On empty text, dropLast(1) returns "", yet the callback still fires with the
                // unchanged value.
                onValueChanged.invoke(txt.value, false)
            }
            RoundedCornerButtonSolid(
                text = "清空",
                fontSize = 14,
                fontColor = Color.DarkGray,
                fontWeight = FontWeight.Normal,
                width = 80,
                height = 36,
                radius = 6,
                color = Color.White
            ) {
                // Reset
                txt.value = ""
                // The callback fires even if the text was already empty.
                onValueChanged.invoke(txt.value, false)
            }
            RoundedCornerButtonSolid(
                text = "完成",
                fontSize = 14,
                fontColor = Color.DarkGray,
                fontWeight = FontWeight.Normal,
                width = 80,
                height = 36,
                radius = 6,
                color = Color.White
            ) {
                // This is the only place that passes true, and it does not change the text. That
                // lets the caller tell a finishing press apart from an ordinary edit.
                onValueChanged.invoke(txt.value, true)
            }
        }
    }
}

/**
 * Stateless wrapper around BasicTextField. The caller owns value and must feed changes back
 * through onValueChange. The placeholder and the text share textAlign, and focus is pulled to the
 * field whenever isFocus is true.
 */
@Composable
fun Input(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: String,
    placeholderStyle: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign = TextAlign.Start,
    contentAlignment: Alignment = Alignment.CenterStart,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    cursorColor: Color = Color.Black,
    isFocus: Boolean = false
) {
    // Remembered so the requester stays attached to the same node through the modifier; a new one
    // each composition would not be attached when requestFocus runs.
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(textAlign = textAlign),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(contentAlignment = contentAlignment) {
                // The placeholder is drawn in the same Box beneath the inner field while value is
                // empty, so the cursor stays visible over the placeholder.
                if (value.isEmpty()) {
                    Text(
                        text = placeholder,
                        style = placeholderStyle.copy(textAlign = textAlign),
                    )
                }
                innerTextField()
            }
        }
    )
    // SideEffect runs after every successful composition. While isFocus stays true, each
    // recomposition asks for focus again, and this can take focus back from other fields.
    SideEffect {
        if (isFocus) {
            focusRequester.requestFocus()
        }
    }
}
