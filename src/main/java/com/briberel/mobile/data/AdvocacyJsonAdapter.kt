/*
 * Converts JSON objects to Advocacy values and back with Moshi, handing each field to a per-type
 * adapter that is built once in the constructor. fromJson walks the object's names through the
 * options table and keeps each value in a local. It also records in a bit mask which of the
 * seventeen fields were present. When every field was read it calls the Advocacy constructor
 * directly; otherwise it looks up, caches and invokes the Kotlin defaults constructor, so missing
 * fields take their declared defaults. toJson writes all seventeen fields back in the same fixed
 * order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvocacyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Advocacy>() {
    /**
     * The index of each name here is the number selectName returns, and it picks both the when
     * branch and the mask bit that handle that field. Reordering or inserting a name therefore
     * means renumbering the branches in fromJson and their masks.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "issue",
            "background", "kpn_position", "actions_taken", "government_response", "outcome", "is_active",
            "image", "objective", "proposed_action", "affected_communities", "responsible_team",
            "status", "status_label", "evidence_articles")

    /**
     * Each adapter is resolved from the Moshi instance once, when this adapter is created, not on
     * every call; the trailing string is the field name Moshi reports if no adapter can be found.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "id")

    /**
     * Shared by every String field that must not be null; the elvis after each call in fromJson is
     * what turns a null result into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "is_active")

    /**
     * Used only for image, the one field whose null is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "image")

    /**
     * Built from a parameterized List type, so the element adapter for AdvocacyEvidenceArticle is
     * resolved along with it.
     */
    private val listOfAdvocacyEvidenceArticleAdapter: JsonAdapter<List<AdvocacyEvidenceArticle>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdvocacyEvidenceArticle::class.java),
        emptySet(), "evidence_articles")

    /**
     * Holds the reflective defaults constructor after its first lookup. Volatile makes a stored
     * lookup visible to other threads; if two threads race, both perform the same lookup and one
     * store replaces the other.
     */
    @Volatile
    private var constructorRef: Constructor<Advocacy>? = null

    /**
     * Returns a fixed label naming the target type, so every instance of this adapter prints the
     * same.
     */
    public override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Advocacy").append(')') }

    public override fun fromJson(reader: JsonReader): Advocacy {
        // Primitive fields start at placeholder values and the others at null. For a field that
        // never appears, the defaults constructor ignores whatever is passed, because that field's
        // mask bit stays set.
        var id: Int? = 0
        var title: String? = null
        var issue: String? = null
        var background: String? = null
        var kpnPosition: String? = null
        var actionsTaken: String? = null
        var governmentResponse: String? = null
        var outcome: String? = null
        var isActive: Boolean? = false
        var image: String? = null
        var objective: String? = null
        var proposedAction: String? = null
        var affectedCommunities: String? = null
        var responsibleTeam: String? = null
        var status: String? = null
        var statusLabel: String? = null
        var evidenceArticles: List<AdvocacyEvidenceArticle>? = null
        // Bit i (0 for id up to 16 for evidence_articles) stays set until that field is read, and
        // -1 starts with all bits set. Example: reading only id and title gives -1 and ~1 and ~2 =
        // 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name is read again and overwrites the earlier value; its bit is already
            // clear, so the mask is unchanged.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown fields of any
                    // shape are passed over.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws here through Util.unexpectedNull,
                    // which reports the property name, the JSON name and the reader's path.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    issue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issue",
                            "issue", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    background = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("background",
                            "background", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    kpnPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kpn_position",
                            "kpn_position", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    actionsTaken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions_taken",
                            "actions_taken", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    governmentResponse = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("government_response", "government_response",
                            reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    outcome = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outcome",
                            "outcome", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_active",
                            "is_active", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // Unlike the other fields, a null image is accepted and still clears bit 9, so
                    // an explicit null counts as present.
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    objective = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objective",
                            "objective", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    proposedAction = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("proposed_action", "proposed_action", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    affectedCommunities = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("affected_communities", "affected_communities",
                            reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    responsibleTeam = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("responsible_team", "responsible_team", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label",
                            "status_label", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    evidenceArticles = listOfAdvocacyEvidenceArticleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("evidence_articles", "evidence_articles", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 has only bits 17 to 31 set, so equality means bits 0 to 16 were all cleared
        // and every field appeared. The !! below cannot fail for required fields, because each
        // branch already rejected null.
        if (mask0 == 0xfffe0000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Advocacy(
                id = id!!,
                title = title!!,
                issue = issue!!,
                background = background!!,
                kpn_position = kpnPosition!!,
                actions_taken = actionsTaken!!,
                government_response = governmentResponse!!,
                outcome = outcome!!,
                is_active = isActive!!,
                image = image,
                objective = objective!!,
                proposed_action = proposedAction!!,
                affected_communities = affectedCommunities!!,
                responsible_team = responsibleTeam!!,
                status = status!!,
                status_label = statusLabel!!,
                evidence_articles = evidenceArticles!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (slow)
            val localConstructorRef = this.constructorRef
                    ?: Advocacy::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing arguments are the presence mask and null for the marker parameter; each
            // set bit makes the constructor use that parameter's default. With the earlier
            // example, bits 2 to 16 are set, so every field after title falls back to its default.
            return localConstructorRef.newInstance(
                id,
                title,
                issue,
                background,
                kpnPosition,
                actionsTaken,
                governmentResponse,
                outcome,
                isActive,
                image,
                objective,
                proposedAction,
                affectedCommunities,
                responsibleTeam,
                status,
                statusLabel,
                evidenceArticles,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Advocacy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seventeen names in options order, including image when it is null; whether a
        // null image shows up in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("issue")
        stringAdapter.toJson(writer, value_.issue)
        writer.name("background")
        stringAdapter.toJson(writer, value_.background)
        writer.name("kpn_position")
        stringAdapter.toJson(writer, value_.kpn_position)
        writer.name("actions_taken")
        stringAdapter.toJson(writer, value_.actions_taken)
        writer.name("government_response")
        stringAdapter.toJson(writer, value_.government_response)
        writer.name("outcome")
        stringAdapter.toJson(writer, value_.outcome)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.is_active)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("objective")
        stringAdapter.toJson(writer, value_.objective)
        writer.name("proposed_action")
        stringAdapter.toJson(writer, value_.proposed_action)
        writer.name("affected_communities")
        stringAdapter.toJson(writer, value_.affected_communities)
        writer.name("responsible_team")
        stringAdapter.toJson(writer, value_.responsible_team)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)
        writer.name("evidence_articles")
        listOfAdvocacyEvidenceArticleAdapter.toJson(writer, value_.evidence_articles)
        writer.endObject()
    }
}
