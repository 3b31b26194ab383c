/*
 * Enumerates thirteen capability constants, with no fields or behaviour.
 */
package com.briberel.mobile.core

enum class Capability {
    MEMBERS, APPROVE_MEMBERS, REPORTS, REVIEW_REPORTS, EDITORIAL, MEDIA,
    EVENTS, MINUTES, PROGRAMS, FINANCE, DISCIPLINE, PUBLIC_HUBS, WARD_MEETINGS,
}
