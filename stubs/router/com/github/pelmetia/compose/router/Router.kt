/*
 * Stand-in for the compose-router navigation library, which no registry here serves: a back stack
 * of routes that push and pop and show the last one; back presses pop it. Written from its callers.
 */
package com.github.pelmetia.compose.router

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import com.github.pelmetia.compose.backpress.LocalBackPressHandler

class BackStack<T>(initial: T) {
    val elements = mutableStateListOf(initial)
    val size get() = elements.size

    fun last(): T = elements.last()
    fun push(element: T) { elements.add(element) }
    fun pop(): Boolean = if (elements.size > 1) { elements.removeAt(elements.lastIndex); true } else false
    fun newRoot(element: T) { elements.clear(); elements.add(element) }
}

@Composable
fun <T> Router(contextId: String, defaultRouting: T, children: @Composable (BackStack<T>) -> Unit) {
    val backStack = remember { BackStack(defaultRouting) }
    val handler = LocalBackPressHandler.current
    DisposableEffect(backStack) {
        val listener = { backStack.pop() }
        handler.children.add(listener)
        onDispose { handler.children.remove(listener) }
    }
    children(backStack)
}
