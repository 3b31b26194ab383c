/*
 * Holds the app's route strings as constants on a single object. Plain routes are complete fixed
 * strings. Patterned routes contain brace placeholders, and for most of them a lowercase builder
 * of the same number fills the placeholders by string templating. A pattern and its builder stay
 * in step only because they share the same literal text before the placeholders, so editing one
 * prefix without the other makes built strings stop having the pattern's shape. Arguments are
 * spliced in verbatim, with no escaping or checking.
 */
package com.briberel.mobile.rebuild.nav

/**
 * Route registry.
 *
 * - Route patterns: constants, with `{slug}`, `{id}` or `{kind}` placeholders.
 * - Concrete routes: builder functions that fill in the placeholders.
 */
@Suppress("MemberVisibilityCanBePrivate")
object R {

    /**
     * Routes with no placeholder, like this one, are the whole route string: they take no
     * arguments and have no builder.
     */
    const val S01 = "s01"
    const val S02 = "s02"
    const val S03 = "s03"
    const val S04 = "s04"
    const val S05 = "s05"
    const val S06 = "s06"
    const val S07 = "s07"
    /**
     * The pattern and the builder s08 share the literal prefix "s08/", so s08("abc") gives
     * "s08/abc", which fills the single {slug} segment. The slug is inserted unchanged, so a slug
     * containing '/' would add an extra path segment.
     */
    const val S08 = "s08/{slug}"

    fun s08(slug: String) = "s08/$slug"
    const val S09 = "s09"
    const val S10 = "s10/{id}"

    /**
     * Int ids go through the string template's toString, so s10(42) gives "s10/42" and a negative
     * id such as -1 gives "s10/-1".
     */
    fun s10(id: Int) = "s10/$id"
    const val S11 = "s11"
    const val S12 = "s12/{slug}"

    fun s12(slug: String) = "s12/$slug"
    const val S13 = "s13"
    const val S14 = "s14"
    const val S15 = "s15"
    const val S16 = "s16"
    const val S17 = "s17"
    const val S18 = "s18"
    const val S19 = "s19"
    const val S20 = "s20"

    /**
     * This builder produces strings shaped like S20Detail, not S20. For example, s20(7) gives
     * "s20/7", while S20 itself is the argument-free "s20".
     */
    fun s20(id: Int) = "s20/$id"
    /**
     * This pattern differs from S20 only by the trailing {id} segment, so the two share the prefix
     * "s20" and are told apart by segment count.
     */
    const val S20Detail = "s20/{id}"
    const val S21 = "s21"
    const val S22 = "s22"
    const val S23 = "s23"
    const val S24 = "s24"
    const val S25 = "s25"
    const val S26 = "s26"
    const val S27 = "s27"
    const val S28 = "s28"
    const val S29 = "s29"
    const val S30 = "s30/{slug}"

    fun s30(slug: String) = "s30/$slug"
    const val S31 = "s31"
    const val S32 = "s32/{slug}"

    fun s32(slug: String) = "s32/$slug"
    const val S33 = "s33"
    const val S34 = "s34/{slug}"

    fun s34(slug: String) = "s34/$slug"
    const val S35 = "s35"
    const val S36 = "s36/{id}"

    fun s36(id: Int) = "s36/$id"
    const val S37 = "s37"
    const val S38 = "s38/{slug}"

    fun s38(slug: String) = "s38/$slug"
    const val S39 = "s39/{id}"

    fun s39(id: Int) = "s39/$id"
    const val S40 = "s40"
    const val S41 = "s41"
    const val S42 = "s42"
    const val S43 = "s43"
    const val S44 = "s44"
    const val S45 = "s45/{id}"

    fun s45(id: Int) = "s45/$id"
    const val S46 = "s46"
    const val S47 = "s47"
    const val S48 = "s48/{id}"
    const val S49 = "s49"
    const val S50 = "s50"
    const val S51 = "s51/{id}"

    fun s51(id: Int) = "s51/$id"
    const val S52 = "s52"
    const val S53 = "s53"
    const val S54 = "s54"
    const val S55 = "s55"
    const val S56 = "s56"
    const val S57 = "s57"
    const val S58 = "s58"
    const val S59 = "s59"
    const val S60 = "s60"
    const val S61 = "s61"
    const val S62 = "s62/{id}"

    fun s62(id: Int) = "s62/$id"
    const val S63 = "s63"
    const val S64 = "s64"
    const val S65 = "s65"
    const val S66 = "s66"
    const val S67 = "s67/{id}"

    fun s67(id: Int) = "s67/$id"
    const val S68 = "s68/{id}"

    fun s68(id: Int) = "s68/$id"
    const val S69 = "s69"
    const val S70 = "s70/{id}"

    fun s70(id: Int) = "s70/$id"
    const val S71 = "s71"
    const val S72 = "s72"
    const val S73 = "s73"
    const val S74 = "s74/{id}"

    fun s74(id: Int) = "s74/$id"
    const val S75 = "s75"
    const val S76 = "s76"
    const val S77 = "s77"
    const val S78 = "s78"
    const val S79 = "s79"
    const val S80 = "s80"
    const val S81 = "s81"
    const val S82 = "s82"
    const val S83 = "s83"
    const val S84 = "s84/{id}"

    fun s84(id: Int) = "s84/$id"
    const val S85 = "s85/{id}"

    fun s85(id: Int) = "s85/$id"
    const val S86 = "s86/{id}"

    fun s86(id: Int) = "s86/$id"
    const val S87 = "s87"
    const val S88 = "s88"
    /**
     * The two placeholders have a fixed order. s89("a", 3) gives "s89/a/3", so kind fills the
     * first segment and id the second. Reordering the pattern without the builder would make built
     * routes put each value in the wrong segment.
     */
    const val S89 = "s89/{kind}/{id}"

    fun s89(kind: String, id: Int) = "s89/$kind/$id"
    const val S90 = "s90"
    const val S91 = "s91"
    const val S92 = "s92"
    const val S93 = "s93/{id}"

    fun s93(id: Int) = "s93/$id"
    const val S94 = "s94"
    const val S95 = "s95"
    const val S96 = "s96"
    const val S97 = "s97"
    const val S98 = "s98/{id}"

    fun s98(id: Int) = "s98/$id"
    const val S99 = "s99"
    /**
     * S100 has one placeholder segment and S100Edit has two. The overloaded builders s100(kind)
     * and s100(kind, id) match them by argument count: s100("x") gives "s100/x" and s100("x", 5)
     * gives "s100/x/5".
     */
    const val S100 = "s100/{kind}"

    fun s100(kind: String) = "s100/$kind"
    const val S100Edit = "s100/{kind}/{id}"

    /**
     * This two-argument overload is the one that yields the S100Edit shape; the one-argument form
     * drops the id segment.
     */
    fun s100(kind: String, id: Int) = "s100/$kind/$id"
    const val S101 = "s101"
    const val S102 = "s102"
    const val S103 = "s103"
    const val S104 = "s104"
    const val S105 = "s105"
    const val S106 = "s106"
    const val S107 = "s107"
    const val S108 = "s108/{id}"

    fun s108(id: Int) = "s108/$id"
    const val S109 = "s109/{id}"

    fun s109(id: Int) = "s109/$id"
    const val S110 = "s110/{id}"

    fun s110(id: Int) = "s110/$id"
    const val S111 = "s111/{id}"

    fun s111(id: Int) = "s111/$id"
    const val S112 = "s112/{id}"

    fun s112(id: Int) = "s112/$id"
    const val S113 = "s113/{id}"

    fun s113(id: Int) = "s113/$id"
    const val S114 = "s114"
    const val S115 = "s115"
    const val S116 = "s116"
    const val S117 = "s117/{id}"

    fun s117(id: Int) = "s117/$id"
    const val S118 = "s118/{id}"

    fun s118(id: Int) = "s118/$id"
    const val S119 = "s119/{id}"

    fun s119(id: Int) = "s119/$id"
    const val S120 = "s120"
    const val S121 = "s121"
    const val S122 = "s122"
    const val S123 = "s123"
    const val S124 = "s124/{id}"

    fun s124(id: Int) = "s124/$id"
    const val S125 = "s125"
    const val S126 = "s126"
    const val S127 = "s127"
    const val S128 = "s128"
    const val S129 = "s129"
    const val S130 = "s130"
    const val S131 = "s131"
    const val S132 = "s132"
    const val S133 = "s133/{id}"

    fun s133(id: Int) = "s133/$id"
    const val S134 = "s134/{id}"

    fun s134(id: Int) = "s134/$id"
    const val S135 = "s135"
    const val S136 = "s136/{id}"

    fun s136(id: Int) = "s136/$id"
    const val S137 = "s137"
    const val S138 = "s138"
    const val S139 = "s139"
    const val S140 = "s140"
    const val S141 = "s141"
    const val S142 = "s142"
    const val S143 = "s143"
    const val S144 = "s144"
    const val S145 = "s145"
    const val S146 = "s146"
    const val S147 = "s147"
    const val S148 = "s148"
    const val S149 = "s149"
    const val S150 = "s150"
    const val S151 = "s151"
    const val S152 = "s152"
    const val S153 = "s153"
    const val S154 = "s154"
    const val S155 = "s155"
    const val S156 = "s156"
    const val S157 = "s157"
    const val S158 = "s158"
    const val S159 = "s159"
    const val S160 = "s160"
    const val S161 = "s161"
    const val S162 = "s162"
    const val S163 = "s163/{id}"

    fun s163(id: Int) = "s163/$id"
    const val S164 = "s164"
    const val S165 = "s165/{id}"

    fun s165(id: Int) = "s165/$id"
    const val S166 = "s166"
    const val S167 = "s167/{id}"

    fun s167(id: Int) = "s167/$id"
    const val S168 = "s168"
    const val S169 = "s169"
    const val S170 = "s170"
    const val S171 = "s171"
    const val S172 = "s172"
    const val S173 = "s173/{slug}"

    fun s173(slug: String) = "s173/$slug"
    const val S174 = "s174"
    const val S175 = "s175"
    const val S176 = "s176/{id}"

    fun s176(id: Int) = "s176/$id"
    const val S177 = "s177"
    /**
     * This is a fixed literal route, not a pattern: its second segment is the word new rather than
     * a placeholder. It is a different string from S177 and from the S178 pattern, and it needs no
     * builder.
     */
    const val S177New = "s177/new"
    const val S178 = "s178/{id}"

    fun s178(id: Int) = "s178/$id"
    const val S179 = "s179"
    const val S180 = "s180"
    const val S181 = "s181/{id}"

    fun s181(id: Int) = "s181/$id"
    const val S182 = "s182"
    const val S183 = "s183/{id}"

    fun s183(id: Int) = "s183/$id"
    const val S184 = "s184"
    const val S185 = "s185/{id}"

    fun s185(id: Int) = "s185/$id"
    const val S186 = "s186/{id}"

    fun s186(id: Int) = "s186/$id"
    const val S187 = "s187/{id}"

    fun s187(id: Int) = "s187/$id"
    const val S188 = "s188"
    const val S189 = "s189"
    const val S190 = "s190/{id}"

    fun s190(id: Int) = "s190/$id"
    const val S191 = "s191"
    const val S192 = "s192/{id}"

    fun s192(id: Int) = "s192/$id"
    const val S193 = "s193"
    const val S194 = "s194"
    const val S195 = "s195"
    const val S196 = "s196/{id}"

    fun s196(id: Int) = "s196/$id"
    const val S197 = "s197"
    const val S198 = "s198"
    const val S199 = "s199"
    const val S200 = "s200"
    const val S201 = "s201"
    const val S202 = "s202"
    /**
     * This has the same kind-then-id layout as S89, so s203("k", 2) gives "s203/k/2".
     */
    const val S203 = "s203/{kind}/{id}"

    fun s203(kind: String, id: Int) = "s203/$kind/$id"
    const val S204 = "s204"
    const val S205 = "s205/{id}"

    fun s205(id: Int) = "s205/$id"
    const val S206 = "s206"
    /**
     * S206Edit carries the id while S206 has none. The builder s206(id) produces the S206Edit
     * shape, for example s206(9) gives "s206/9".
     */
    const val S206Edit = "s206/{id}"

    fun s206(id: Int) = "s206/$id"
    const val S207 = "s207"
    /**
     * S208 and S209 each take one slug, which their builders insert unchanged, as with the other
     * slug routes.
     */
    const val S208 = "s208/{slug}"

    fun s208(slug: String) = "s208/$slug"
    const val S209 = "s209/{slug}"

    fun s209(slug: String) = "s209/$slug"
    const val S210 = "s210"
    const val S211 = "s211/{id}"

    fun s211(id: Int) = "s211/$id"
    const val S212 = "s212"
    const val S213 = "s213"
    const val S214 = "s214"
}
