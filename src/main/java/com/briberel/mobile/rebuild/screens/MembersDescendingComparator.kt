package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.ImpactCoverageLga

// Orders coverage LGAs by member count, highest first.
class MembersDescendingComparator<T> : Comparator<ImpactCoverageLga> {
    override fun compare(left: ImpactCoverageLga, right: ImpactCoverageLga): Int {
        // Right is compared before left to give descending order; equal counts give zero.
        return compareValues(right.members, left.members)
    }
}
