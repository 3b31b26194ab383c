/*
 * Orders ranking rows highest first by score, falling back to strength when score is zero or
 * negative.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.data.RankingRow

class RankingScoreComparator : Comparator<RankingRow> {
    override fun compare(o1: RankingRow, o2: RankingRow): Int {
        val b = if (o2.score > 0) o2.score else o2.strength
        val a = if (o1.score > 0) o1.score else o1.strength
        return b.compareTo(a)
    }
}
