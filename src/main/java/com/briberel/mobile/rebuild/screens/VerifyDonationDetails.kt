/*
 * Shows a donation as label-value rows in one detail card: reference, a fixed "Bank transfer"
 * channel, donor, amount formatted with a ₦ prefix, and status label.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.fmtMoney
import com.briberel.mobile.rebuild.ui.Mb2DetailCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.data.Donation

@Composable
internal fun LazyItemScope.VerifyDonationDetails(donation: Donation) {
    Mb2DetailCard(buildList {
        add("Reference" to donation.reference)
        add("Channel" to "Bank transfer")
        add("Donor" to donation.donor_name)
        add("Amount" to "₦${donation.amount.fmtMoney()}")
        add("Status" to donationStatusLabel(donation.status))
        // The Notes row is left out when notes are empty or only whitespace.
        if (donation.notes.isNotBlank()) add("Notes" to donation.notes)
    })
}
