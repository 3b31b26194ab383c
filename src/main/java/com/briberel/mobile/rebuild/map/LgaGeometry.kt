package com.briberel.mobile.rebuild.map

/** One LGA outline: an absolute M/L/Z path in the 1000x1212 source frame and its label point. */
internal class LgaShape(val name: String, val path: String, val labelX: Float, val labelY: Float)

/**
 * The 21 Kebbi LGAs that [KebbiMap] fills and hit-tests. Each is one plain rectangle, placed in
 * rough north-to-south order on a 3 x 7 grid; these are not surveyed boundaries.
 */
internal object LgaGeometry {
    val SHAPES: List<LgaShape> = listOf(
        LgaShape("Arewa Dandi", "M0 0 L333 0 L333 173 L0 173 Z", 166.5f, 86.5f),
        LgaShape("Argungu", "M333 0 L666 0 L666 173 L333 173 Z", 499.5f, 86.5f),
        LgaShape("Augie", "M666 0 L1000 0 L1000 173 L666 173 Z", 833.0f, 86.5f),
        LgaShape("Birnin Kebbi", "M0 173 L333 173 L333 346 L0 346 Z", 166.5f, 259.5f),
        LgaShape("Kalgo", "M333 173 L666 173 L666 346 L333 346 Z", 499.5f, 259.5f),
        LgaShape("Aleiro", "M666 173 L1000 173 L1000 346 L666 346 Z", 833.0f, 259.5f),
        LgaShape("Bunza", "M0 346 L333 346 L333 519 L0 519 Z", 166.5f, 432.5f),
        LgaShape("Gwandu", "M333 346 L666 346 L666 519 L333 519 Z", 499.5f, 432.5f),
        LgaShape("Jega", "M666 346 L1000 346 L1000 519 L666 519 Z", 833.0f, 432.5f),
        LgaShape("Dandi", "M0 519 L333 519 L333 692 L0 692 Z", 166.5f, 605.5f),
        LgaShape("Suru", "M333 519 L666 519 L666 692 L333 692 Z", 499.5f, 605.5f),
        LgaShape("Maiyama", "M666 519 L1000 519 L1000 692 L666 692 Z", 833.0f, 605.5f),
        LgaShape("Bagudo", "M0 692 L333 692 L333 865 L0 865 Z", 166.5f, 778.5f),
        LgaShape("Koko/Besse", "M333 692 L666 692 L666 865 L333 865 Z", 499.5f, 778.5f),
        LgaShape("Sakaba", "M666 692 L1000 692 L1000 865 L666 865 Z", 833.0f, 778.5f),
        LgaShape("Shanga", "M0 865 L333 865 L333 1038 L0 1038 Z", 166.5f, 951.5f),
        LgaShape("Yauri", "M333 865 L666 865 L666 1038 L333 1038 Z", 499.5f, 951.5f),
        LgaShape("Fakai", "M666 865 L1000 865 L1000 1038 L666 1038 Z", 833.0f, 951.5f),
        LgaShape("Ngaski", "M0 1038 L333 1038 L333 1212 L0 1212 Z", 166.5f, 1125.0f),
        LgaShape("Wasagu/Danko", "M333 1038 L666 1038 L666 1212 L333 1212 Z", 499.5f, 1125.0f),
        LgaShape("Zuru", "M666 1038 L1000 1038 L1000 1212 L666 1212 Z", 833.0f, 1125.0f),
    )
}
