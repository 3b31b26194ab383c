/*
 * Robolectric tests for civic and network screens: the civic hub, education and election pages,
 * advocacy, the concern and story-tip forms, about, impact, leadership, patrons, FAQ, support,
 * contact, code of conduct and gallery. Each test opens its route as the default member through
 * open, then reads or fills the screen with see, tap and type. The form tests cover both a
 * successful submission and the error text shown for missing or invalid input.
 */
package com.briberel.mobile.publicinfo

import com.briberel.mobile.appRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import com.briberel.mobile.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CivicTest {
    @get:Rule val compose = appRule()

    @Test fun civicHubLeadsToLearningAndReporting() {
        compose.open("s40")
        compose.see("What your ward councillor is responsible for")
        compose.tap("Report a concern")
        compose.see("What happened")
    }

    @Test fun civicEducationListsCivicArticles() {
        compose.open("s41")
        compose.see("How to check your name on the voter register")
    }

    @Test fun electionObservationListsCivicArticles() {
        compose.open("s46")
        compose.see("How to check your name on the voter register")
    }

    @Test fun advocacyCampaignOpensDetailWithEvidence() {
        compose.open("s44")
        compose.tap("Finish the Bunza-Kalgo road")
        compose.see("Meet the commissioner.")
        compose.see("Road between Bunza and Kalgo still unfinished")
        compose.see("Read the evidence")
    }

    @Test fun concernIsSubmittedAndGetsAReference() {
        compose.open("s14")
        // type counts editable fields from the top. Index 1 is skipped, so only fields 0 and 2 are
        // filled.
        compose.type(0, "Nassarawa ward")
        compose.type(2, "The school roof fell in.")
        // Submitting should bring up a pending status and a reference, and see waits for each.
        compose.tap("Submit")
        compose.see("Pending review")
        compose.see("Reference")
    }

    @Test fun concernMissingRequiredFieldsShowsTheServersMessage() {
        compose.open("s14")
        // Nothing is typed, so submitting the empty form must show the required-field message.
        compose.tap("Submit")
        compose.see("This field is required.")
    }

    @Test fun storyTipIsSubmitted() {
        compose.open("s47")
        compose.type(0, "Jega market")
        compose.type(2, "Traders moved to the new market today.")
        compose.tap("Submit")
        compose.see("Pending review")
    }

    @Test fun aboutShowsTheNetwork() {
        compose.open("s17")
        compose.see("About KPN")
        compose.see("Every community heard.")
    }

    @Test fun impactShowsHeadlineCounts() {
        compose.open("s49")
        compose.see("Verified members")
        compose.see("Membership")
    }

    @Test fun leadershipDirectoryOpensALeader() {
        compose.open("s50")
        compose.tap("Abubakar Sani")
        compose.see("Kebbi State")
    }

    @Test fun patronShowsDetailWhenSelected() {
        compose.open("s52")
        compose.tap("Alhaji Muhammadu Bello")
        compose.see("Supports KPN community work since 2019.")
    }

    @Test fun faqExpandsAnAnswer() {
        compose.open("s53")
        compose.tap("Is membership free?")
        compose.see("Yes. Donations are voluntary and recorded by the finance team.")
    }

    @Test fun supportPageLeadsToContact() {
        compose.open("s54")
        compose.see("Bank transfer")
        compose.tap("Contact KPN")
        compose.see("info@kpn.example")
    }

    @Test fun contactMessageIsSent() {
        compose.open("s55")
        compose.see("Send a message")
        // Several nodes share this text. The last one is taken as the button, which must stay
        // disabled while every field is empty.
        compose.onAllNodesWithText("Send a message").onLast().assertIsNotEnabled()
        compose.type(0, "Amina")
        compose.type(1, "amina@kpn.example")
        compose.type(2, "When is the next ward meeting?")
        // tap clicks the last match, the same button, now that all three fields hold text.
        compose.tap("Send a message")
        compose.see("Message received.")
    }

    @Test fun contactWithInvalidEmailShowsTheServersMessage() {
        compose.open("s55")
        compose.type(0, "Amina")
        // A value with no @ sign, so sending brings up the email-format error instead of the
        // received message.
        compose.type(1, "not-an-email")
        compose.type(2, "Hello")
        compose.tap("Send a message")
        compose.see("Enter a valid email address.")
    }

    @Test fun codeOfConductShowsSections() {
        compose.open("s56")
        compose.see("Respect")
        // The rule line is matched with its bullet prefix, because see compares whole texts.
        compose.see("• No insults or hate speech")
    }

    @Test fun galleryShowsMedia() {
        compose.open("s57")
        compose.see("Classroom block opening")
    }
}
