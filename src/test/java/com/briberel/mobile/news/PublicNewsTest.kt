/*
 * Robolectric tests for public news screens: a future signal, an impact file, the LGA list, an LGA
 * page and the LGA map. Most steps go through open, see and tap. The chart test scrolls to content
 * descriptions, and the map test clicks a point it computes from the credit line's bounds.
 */
package com.briberel.mobile.news

import com.briberel.mobile.appRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.open
import com.briberel.mobile.publicinfo.see
import com.briberel.mobile.publicinfo.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublicNewsTest {
    @get:Rule val compose = appRule()

    @Test fun aFutureSignalOpensItsPage() {
        compose.open("s29")
        compose.tap("Grain prices keep rising in northern markets")
        // The opened page is found by a substring match on its location prefix, because only that
        // part of the line is checked.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Kebbi State ·", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun anImpactFileShowsWhereAndWhoFiledIt() {
        compose.open("s31")
        compose.tap("A clinic that opens at night again")
        compose.see("Filed by")
        compose.see("Argungu")
    }

    @Test fun anLgaRowOpensThatLgasNewsPage() {
        compose.open("s33")
        compose.tap("Birnin Kebbi")
        compose.see("Read Birnin Kebbi news")
    }

    @Test fun anLgaPageChartsItsPromisesAndProjectsByStatus() {
        compose.open("s34/yauri")
        // Each pie chart is found by its content description. performScrollToNode throws until the
        // chart is composed, and runCatching turns that throw into another try inside waitUntil.
        for (chart in listOf("Pie chart. Delayed: 1", "Pie chart. Reported abandoned: 1")) compose.waitUntil(5_000) {
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(chart)) }.isSuccess
        }
        compose.see("Yauri market drainage")
    }

    @Test fun tappingAnLgaOnTheMapOpensItsPage() {
        compose.open("s33")
        val credit = "Boundaries: OCHA / HDX COD-AB Nigeria (CC BY-IGO)"
        // The credit text fixes where the map is, so its bounds are read only after it shows.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(credit).fetchSemanticsNodes().isNotEmpty() }
        // The map sits right above its credit line, as wide as the card: Argungu's label is at (499.5, 86.5) of 1000 x 1212.
        val b = compose.onNodeWithText(credit).fetchSemanticsNode().boundsInRoot
        // The map width is the root width minus the card margin on both sides, taking the credit's
        // left edge as that margin. For example, a root of 1080 with left 40 gives w = 1000.
        val w = compose.onRoot().fetchSemanticsNode().boundsInRoot.width - 2 * b.left
        // The map is 1000 by 1212, so its height is w * 1.212 and its top is that far above the
        // credit's top. With w = 1000 and a credit top of 1400, top = 188.
        val top = b.top - w * 1.212f
        // Scales the label point by w / 1000. With w = 1000, left 40 and top 188, the click lands
        // at (539.5, 274.5).
        compose.onRoot().performTouchInput { click(Offset(b.left + w * 0.4995f, top + w * 0.0865f)) }
        compose.see("Read Argungu news")
    }
}
