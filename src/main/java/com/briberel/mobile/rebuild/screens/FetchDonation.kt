package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Donation

/* ── Scr93DonationVerify ─────────────────────────────── */
suspend fun fetchDonation(client: ApiClient, id: Int): Result<Donation> = client.safe { client.api.donations().results.firstOrNull { it.id == id } ?: error("Donation not found.") }
