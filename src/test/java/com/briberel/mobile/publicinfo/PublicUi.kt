package com.briberel.mobile.publicinfo

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

typealias Ui = AndroidComposeTestRule<out TestRule, MainActivity>

/** Signs [user] in, reports an internet connection (the public GETs check it) and opens [route]. */
fun Ui.open(route: String, user: String = "member") {
    signIn(user)
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    showRoute(route)
}

/** Waits until [text] is shown (a network result), scrolling the screen's list to it when it has one. */
fun Ui.see(text: String) = waitUntil(5_000) {
    runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** Waits until [text] is gone and nothing is loading, so that a reload's result, not its spinner, is what is checked. */
fun Ui.waitGone(text: String, substring: Boolean = false) = waitUntil(5_000) {
    onAllNodesWithText(text, substring).fetchSemanticsNodes().isEmpty() &&
        onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
}

fun Ui.tap(text: String) {
    see(text)
    onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
    waitForIdle()
}

/** Types into the [index]th editable field of the screen (counted from the top). */
fun Ui.type(index: Int, value: String) {
    waitUntil(5_000) { onAllNodes(editable).fetchSemanticsNodes().size > index }
    onAllNodes(editable)[index].apply { performScrollTo() }.performTextInput(value)
}

private val editable = hasSetTextAction() and SemanticsMatcher.expectValue(SemanticsProperties.IsEditable, true)
