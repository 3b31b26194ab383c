package com.briberel.mobile.members

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobilizationTest {
    @get:Rule val compose = appRule()

    private fun count(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().size
    private fun seen(t: String) = compose.waitUntil(5_000) { count(t) > 0 }

    @Test fun genderFilterNarrowsTheContacts() {
        compose.signIn("secretary"); compose.showRoute("s71")
        seen("Abubakar Sani"); seen("Gender")
        // Zone, LGA, ward, gender, tier: the fourth picker is the gender one.
        compose.onAllNodesWithText("All")[3].performClick()
        seen("Female"); compose.onAllNodesWithText("Female").onLast().performClick()
        compose.waitUntil(5_000) { count("Abubakar Sani") == 0 }
        seen("Aisha Umar")
    }

    @Test fun refusedWithoutMemberAccess() {
        compose.signIn("member"); compose.showRoute("s71")
        seen("This tool is not part of your role")
    }
}
