/*
 * Asks the API to verify the donation with this id and returns the donation it sends back.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Donation

internal class VerifyDonationCall(
    private val model: AppViewModel,
    private val donationId: Int,
) {
    suspend operator fun invoke(): Donation = model.api.verifyDonation(donationId)
}
