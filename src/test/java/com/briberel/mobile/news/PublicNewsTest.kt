package com.briberel.mobile.news

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun aFutureSignalOpensItsPage() {
        compose.open("s29")
        compose.tap("Grain prices keep rising in northern markets")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Kebbi State ·", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun anImpactFileShowsWhereAndWhoFiledIt() {
        compose.open("s31")
        compose.tap("A clinic that opens at night again")
        compose.see("Filed by")
        compose.see("Argungu")
    }
}
