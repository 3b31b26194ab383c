/*
 * Suspending AppViewModel extension that hands a Donation body straight to api.createDonation.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.createDonationRequest(body: com.briberel.mobile.data.Donation) = api.createDonation(body)
