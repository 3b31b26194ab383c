package com.briberel.mobile.core

object NotificationAlertPolicy {
    const val CHANNEL_ID = "kpn_alerts_v2"

    /**
     * Keeps the legacy importance when the user chose it or when it is low (at most 2);
     * otherwise uses high importance (4).
     */
    fun importance(legacyImportance: Int?, userSelectedImportance: Boolean): Int {
        // A null legacy value gives 4, and a legacy 3 the user did not choose is raised to 4.
        return if (legacyImportance != null && (userSelectedImportance || legacyImportance <= 2)) {
            legacyImportance
        } else {
            4
        }
    }
}
