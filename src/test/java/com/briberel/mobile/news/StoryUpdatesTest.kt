/*
 * Robolectric test that opens the s27 updates screen and checks that tapping an update shows the
 * story it belongs to.
 */
package com.briberel.mobile.news

import com.briberel.mobile.appRule
import com.briberel.mobile.publicinfo.open
import com.briberel.mobile.publicinfo.see
import com.briberel.mobile.publicinfo.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryUpdatesTest {
    @get:Rule val compose = appRule()

    @Test fun anUpdateOpensItsStory() {
        compose.open("s27")
        compose.see("Follow this story")
        // tap waits for the update row, clicks its last match and then waits for idle.
        compose.tap("Council responds")
        compose.see("Road between Bunza and Kalgo still unfinished")
    }
}
