/*
 * Converts a JSON object to and from a SignalDetail through Moshi. Reading walks the object once:
 * it matches each key against a fixed name table, decodes the value with one of seven delegate
 * adapters and clears that key's bit in one of two masks. When all thirty-five keys arrive, it
 * calls the Kotlin constructor directly. Otherwise it looks up, caches and calls the constructor
 * that also takes the two masks, so properties left unset can fall back to their declared
 * defaults. Writing emits every property in table order through the same delegates, and the
 * delegates plus the cached constructor are the only state kept between calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the delegate adapters are built here, so each delegate
 * lookup happens once per adapter instance rather than once per parse.
 */
class SignalDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SignalDetail>() {
    /**
     * The position of each name in this table is the index that selectName returns, and the
     * branches of the when in fromJson depend on it. Inserting or reordering a name shifts every
     * later index and sends values to the wrong properties, so the table and the branches must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "slug", "title", "subheadline", "category", "category_label",
        "location", "lga", "lga_name", "ward", "ward_name",
        "verification_status", "verification_status_label", "reporter_credit", "author_name",
        "image", "content", "meta_description", "views", "read_time",
        "published_at", "status", "story_id", "source_name", "source_url", "story_kind",
        "signal_category", "signal_category_label", "signal_confidence", "signal_confidence_label",
        "signal_observation", "signal_horizon", "story_file", "claim_groups", "questions"
    )
    /**
     * The third argument is the property name Moshi uses in its error messages. Non-null Int
     * properties (id, views, read_time) share this adapter, and non-null String properties share
     * the next one.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "slug")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can come back
     * as null for lga and ward instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lga_name")
    /**
     * The three nested types get their own nullable delegates, so decoding and encoding of their
     * contents is left entirely to whatever adapters Moshi supplies for those classes.
     */
    private val nullableStoryFileAdapter: JsonAdapter<StoryFile?> = moshi.adapter(StoryFile::class.java, emptySet(), "story_file")
    private val nullableSignalClaimGroupsAdapter: JsonAdapter<SignalClaimGroups?> = moshi.adapter(SignalClaimGroups::class.java, emptySet(), "claim_groups")
    private val nullableSignalQuestionsAdapter: JsonAdapter<SignalQuestions?> = moshi.adapter(SignalQuestions::class.java, emptySet(), "questions")

    @Volatile
    private var constructorRef: Constructor<SignalDetail>? = null

    /**
     * A key that appears twice is decoded twice, and the later value wins; its mask bit is simply
     * cleared again. Keys not in the table are skipped with their values, so unknown fields never
     * cause an error.
     */
    override fun fromJson(reader: JsonReader): SignalDetail {
        reader.beginObject()
        // id, views and read_time start at 0 rather than null because the reflective path passes
        // them into primitive int parameters, and unboxing a null there would throw. When their
        // bits stay set, the constructor ignores the 0.
        var id: Int? = 0
        var slug: String? = null
        var title: String? = null
        var subheadline: String? = null
        var category: String? = null
        var category_label: String? = null
        var location: String? = null
        var lga: Int? = null
        var lga_name: String? = null
        var ward: Int? = null
        var ward_name: String? = null
        var verification_status: String? = null
        var verification_status_label: String? = null
        var reporter_credit: String? = null
        var author_name: String? = null
        var image: String? = null
        var content: String? = null
        var meta_description: String? = null
        var views: Int? = 0
        var read_time: Int? = 0
        var published_at: String? = null
        var status: String? = null
        var story_id: String? = null
        var source_name: String? = null
        var source_url: String? = null
        var story_kind: String? = null
        var signal_category: String? = null
        var signal_category_label: String? = null
        var signal_confidence: String? = null
        var signal_confidence_label: String? = null
        var signal_observation: String? = null
        var signal_horizon: String? = null
        var story_file: StoryFile? = null
        var claim_groups: SignalClaimGroups? = null
        var questions: SignalQuestions? = null

        // A cleared bit marks a parameter read from JSON; set bits tell the default constructor to use defaults.
        var constructor1Mask = -1
        // Bits 0 to 31 of the first mask cover the first thirty-two parameters, and bits 0 to 2 of
        // the second mask cover story_file, claim_groups and questions. That follows the Kotlin
        // rule of one mask word per thirty-two parameters.
        var constructor2Mask = -1

        while (reader.hasNext()) {
            // selectName returns -1 for any name outside the options table. For a known name it
            // consumes only the name, leaving the reader on the value for the branch to decode.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // For a required property, a JSON null decoded to null is turned into Moshi's
                // JsonDataException naming the property, so null never reaches a non-null
                // constructor parameter.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); constructor1Mask = constructor1Mask and 1.inv() }
                1 -> { slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader); constructor1Mask = constructor1Mask and 2.inv() }
                2 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); constructor1Mask = constructor1Mask and 4.inv() }
                3 -> { subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline", "subheadline", reader); constructor1Mask = constructor1Mask and 8.inv() }
                4 -> { category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader); constructor1Mask = constructor1Mask and 16.inv() }
                5 -> { category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_label", "category_label", reader); constructor1Mask = constructor1Mask and 32.inv() }
                6 -> { location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader); constructor1Mask = constructor1Mask and 64.inv() }
                // Nullable properties accept JSON null without error, but the bit is still
                // cleared. An explicit null therefore overrides any default, while a missing key
                // does not.
                7 -> { lga = nullableIntAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 128.inv() }
                8 -> { lga_name = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 256.inv() }
                9 -> { ward = nullableIntAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 512.inv() }
                10 -> { ward_name = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 1024.inv() }
                11 -> { verification_status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status", "verification_status", reader); constructor1Mask = constructor1Mask and 2048.inv() }
                12 -> { verification_status_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status_label", "verification_status_label", reader); constructor1Mask = constructor1Mask and 4096.inv() }
                13 -> { reporter_credit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_credit", "reporter_credit", reader); constructor1Mask = constructor1Mask and 8192.inv() }
                14 -> { author_name = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 16384.inv() }
                15 -> { image = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 32768.inv() }
                16 -> { content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader); constructor1Mask = constructor1Mask and 65536.inv() }
                17 -> { meta_description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_description", "meta_description", reader); constructor1Mask = constructor1Mask and 131072.inv() }
                18 -> { views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader); constructor1Mask = constructor1Mask and 262144.inv() }
                19 -> { read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time", "read_time", reader); constructor1Mask = constructor1Mask and 524288.inv() }
                20 -> { published_at = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 1048576.inv() }
                21 -> { status = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 2097152.inv() }
                22 -> { story_id = nullableStringAdapter.fromJson(reader); constructor1Mask = constructor1Mask and 4194304.inv() }
                23 -> { source_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name", "source_name", reader); constructor1Mask = constructor1Mask and 8388608.inv() }
                24 -> { source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader); constructor1Mask = constructor1Mask and 16777216.inv() }
                25 -> { story_kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story_kind", "story_kind", reader); constructor1Mask = constructor1Mask and 33554432.inv() }
                26 -> { signal_category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category", "signal_category", reader); constructor1Mask = constructor1Mask and 67108864.inv() }
                27 -> { signal_category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category_label", "signal_category_label", reader); constructor1Mask = constructor1Mask and 134217728.inv() }
                28 -> { signal_confidence = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence", "signal_confidence", reader); constructor1Mask = constructor1Mask and 268435456.inv() }
                29 -> { signal_confidence_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence_label", "signal_confidence_label", reader); constructor1Mask = constructor1Mask and 536870912.inv() }
                30 -> { signal_observation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_observation", "signal_observation", reader); constructor1Mask = constructor1Mask and 1073741824.inv() }
                // Bit 31 is the sign bit, so it is cleared by and-ing with Integer.MAX_VALUE
                // (0x7FFFFFFF) rather than with a shifted literal. After this branch, a mask with
                // every other bit already cleared becomes exactly 0.
                31 -> { signal_horizon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_horizon", "signal_horizon", reader); constructor1Mask = constructor1Mask and Integer.MAX_VALUE }
                // Parameter index 32 starts the second mask over at bit 0.
                32 -> { story_file = nullableStoryFileAdapter.fromJson(reader); constructor2Mask = constructor2Mask and 1.inv() }
                33 -> { claim_groups = nullableSignalClaimGroupsAdapter.fromJson(reader); constructor2Mask = constructor2Mask and 2.inv() }
                34 -> { questions = nullableSignalQuestionsAdapter.fromJson(reader); constructor2Mask = constructor2Mask and 4.inv() }
            }
        }
        // endObject must follow the loop so that the reader is positioned after the closing brace
        // for whatever reads next. It fails if the object was not fully consumed.
        reader.endObject()

        // The value -8 is ...11111000 in binary, meaning only bits 0 to 2 are cleared. For
        // example, if every key but "questions" is present, the second mask ends as -1 and not 1
        // and not 2, which is -4, so the code takes the reflective path. If only "image" (index
        // 15) is missing, the first mask is 32768 and that path is taken too.
        if (constructor1Mask == 0 && constructor2Mask == -8) {
            return SignalDetail(
                id = id!!, slug = slug!!, title = title!!, subheadline = subheadline!!, category = category!!,
                category_label = category_label!!, location = location!!, lga = lga, lga_name = lga_name,
                ward = ward, ward_name = ward_name, verification_status = verification_status!!,
                verification_status_label = verification_status_label!!, reporter_credit = reporter_credit!!,
                author_name = author_name, image = image, content = content!!, meta_description = meta_description!!,
                views = views!!, read_time = read_time!!, published_at = published_at, status = status,
                story_id = story_id, source_name = source_name!!, source_url = source_url!!, story_kind = story_kind!!,
                signal_category = signal_category!!, signal_category_label = signal_category_label!!,
                signal_confidence = signal_confidence!!, signal_confidence_label = signal_confidence_label!!,
                signal_observation = signal_observation!!, signal_horizon = signal_horizon!!,
                story_file = story_file, claim_groups = claim_groups, questions = questions
            )
        }

        // The cache is read into a local variable so the volatile field is read once per call, and
        // the same reference is used even if another thread replaces it meanwhile.
        var ctor = constructorRef
        if (ctor == null) {
            // The parameter types must mirror the Kotlin constructor in order: the thirty-five
            // properties, then the two Int masks, then the marker class. Non-null Ints use
            // javaPrimitiveType and nullable Ints use javaObjectType. A mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException at the first incomplete parse.
            ctor = SignalDetail::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, StoryFile::class.java, SignalClaimGroups::class.java,
                SignalQuestions::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // The arguments follow the same order as the lookup above. The trailing null fills the
        // marker parameter. A set bit in either mask tells the constructor to use the declared
        // default for that position instead of the value passed here.
        return ctor.newInstance(
            id, slug, title, subheadline, category, category_label, location, lga, lga_name, ward, ward_name,
            verification_status, verification_status_label, reporter_credit, author_name, image, content, meta_description,
            views, read_time, published_at, status, story_id, source_name, source_url, story_kind,
            signal_category, signal_category_label, signal_confidence, signal_confidence_label,
            signal_observation, signal_horizon, story_file, claim_groups, questions,
            constructor1Mask, constructor2Mask, null
        )
    }

    /**
     * A null top-level value is rejected rather than written as JSON null. Wrapping the adapter
     * with nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: SignalDetail?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        // Keys are written in the same order as the options table. Reading matches keys by name,
        // so the output order does not matter for parsing, but keeping the two lists aligned makes
        // omissions easy to spot.
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("slug"); stringAdapter.toJson(writer, value_.slug)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("subheadline"); stringAdapter.toJson(writer, value_.subheadline)
        writer.name("category"); stringAdapter.toJson(writer, value_.category)
        writer.name("category_label"); stringAdapter.toJson(writer, value_.category_label)
        writer.name("location"); stringAdapter.toJson(writer, value_.location)
        // With a nullable delegate, a null value is emitted as JSON null. Whether that key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("lga"); nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("lga_name"); nullableStringAdapter.toJson(writer, value_.lga_name)
        writer.name("ward"); nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("ward_name"); nullableStringAdapter.toJson(writer, value_.ward_name)
        writer.name("verification_status"); stringAdapter.toJson(writer, value_.verification_status)
        writer.name("verification_status_label"); stringAdapter.toJson(writer, value_.verification_status_label)
        writer.name("reporter_credit"); stringAdapter.toJson(writer, value_.reporter_credit)
        writer.name("author_name"); nullableStringAdapter.toJson(writer, value_.author_name)
        writer.name("image"); nullableStringAdapter.toJson(writer, value_.image)
        writer.name("content"); stringAdapter.toJson(writer, value_.content)
        writer.name("meta_description"); stringAdapter.toJson(writer, value_.meta_description)
        writer.name("views"); intAdapter.toJson(writer, value_.views)
        writer.name("read_time"); intAdapter.toJson(writer, value_.read_time)
        writer.name("published_at"); nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.name("story_id"); nullableStringAdapter.toJson(writer, value_.story_id)
        writer.name("source_name"); stringAdapter.toJson(writer, value_.source_name)
        writer.name("source_url"); stringAdapter.toJson(writer, value_.source_url)
        writer.name("story_kind"); stringAdapter.toJson(writer, value_.story_kind)
        writer.name("signal_category"); stringAdapter.toJson(writer, value_.signal_category)
        writer.name("signal_category_label"); stringAdapter.toJson(writer, value_.signal_category_label)
        writer.name("signal_confidence"); stringAdapter.toJson(writer, value_.signal_confidence)
        writer.name("signal_confidence_label"); stringAdapter.toJson(writer, value_.signal_confidence_label)
        writer.name("signal_observation"); stringAdapter.toJson(writer, value_.signal_observation)
        writer.name("signal_horizon"); stringAdapter.toJson(writer, value_.signal_horizon)
        // Nested objects are written by their own adapters inside this object, between this
        // writer.name call and the next one.
        writer.name("story_file"); nullableStoryFileAdapter.toJson(writer, value_.story_file)
        writer.name("claim_groups"); nullableSignalClaimGroupsAdapter.toJson(writer, value_.claim_groups)
        writer.name("questions"); nullableSignalQuestionsAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }

    /**
     * Only this label identifies the adapter in logs and in Moshi error messages; no parsing
     * behavior depends on it.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SignalDetail)"
}
