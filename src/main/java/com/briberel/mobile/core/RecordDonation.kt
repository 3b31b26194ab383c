/*
 * Records a donation for the given id and returns the Donation the API sends back.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Donation

suspend fun AppViewModel.recordDonationRequest(id: Int): Donation = api.recordDonation(id)
