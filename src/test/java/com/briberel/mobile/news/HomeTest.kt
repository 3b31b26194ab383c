/*
 * Robolectric UI test that opens the s06 route as the default member user, checks the home
 * screen's content and featured story, then opens a tracked promise by tapping it.
 */
package com.briberel.mobile.news

import com.briberel.mobile.appRule
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.open
import com.briberel.mobile.publicinfo.see
import com.briberel.mobile.publicinfo.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule val compose = appRule()

    @Test fun homeShowsContentFeaturedStoryAndTrackedPromises() {
        compose.open("s06")
        compose.see("Kebbi Progressive Network")
        compose.see("Flood warning for riverside communities in Bagudo")
        // tap first waits for the text, then clicks its last match and waits for idle, so the next
        // see checks the opened detail page.
        compose.tap("Solar street lights in Aleiro")
        compose.see("Budget speech")
    }
}
