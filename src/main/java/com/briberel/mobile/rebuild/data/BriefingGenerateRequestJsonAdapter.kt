/*
 * Converts BriefingGenerateRequest to and from a JSON object with Moshi. The constructor looks up
 * a String adapter and a Boolean adapter once from the given Moshi. fromJson matches each name in
 * the object against options, and toJson writes both fields through the same adapters. The order
 * of options fixes the index that each when branch checks.
 */
package com.briberel.mobile.rebuild.data

/**
 * JsonAdapter for [BriefingGenerateRequest].
 */
class BriefingGenerateRequestJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<BriefingGenerateRequest>() {
    /**
     * Index 0 is period and 1 is force, so reordering these names without also changing the when
     * branches would send values to the wrong field.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("period", "force")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "period")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(),
            "force")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): BriefingGenerateRequest {
        var period: String? = null
        // Starts at false so that a missing force matches the data class default; for example
        // {"period":"p"} gives force false.
        var force: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> period = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("period", "period", reader)
                // An explicit JSON null for force is rejected instead of falling back to false.
                1 -> force = booleanAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("force", "force", reader)
                -1 -> {
                    // Names not in options are dropped along with their values, so extra fields do
                    // not make the read fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // period has no default here, so an object without it fails with a missing-property error.
        return BriefingGenerateRequest(
                period = period ?: throw com.squareup.moshi.internal.Util.missingProperty("period",
                "period", reader),
                force = force
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: BriefingGenerateRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("period")
        stringAdapter.toJson(writer, value.period)
        writer.name("force")
        booleanAdapter.toJson(writer, value.force)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BriefingGenerateRequest)"
}
