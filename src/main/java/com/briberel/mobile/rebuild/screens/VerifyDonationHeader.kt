/*
 * Draws a donation's status chip, a title containing its reference and a fixed instruction line,
 * separated by 10 dp and 8 dp spacers.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.data.Donation
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun LazyItemScope.VerifyDonationHeader(donation: Donation) {
    // The chip's text and tone both come from the same status value.
    StatusChip(donationStatusLabel(donation.status), donationTone(donation.status))
    Spacer(Modifier.height(10.dp))
    MbDetailTitle("Donation ${donation.reference}")
    Spacer(Modifier.height(8.dp))
    StaffSub("Check the transfer against the bank record before verifying.")
}
