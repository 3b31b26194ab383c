/*
 * Converts between JSON objects and Opportunity values with Moshi, tying each of 22 JSON names to
 * one constructor property. fromJson matches names against the options table and decodes each
 * value with one of six shared adapters. It rejects JSON null for non-null properties and clears a
 * bit in mask0 for every name it reads. It then calls the plain constructor when all 22 names
 * appeared, and the defaults-taking constructor otherwise. toJson writes every property back under
 * the same names and in the same order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every field adapter is resolved from the given Moshi once, at construction, and reused for each
 * read and write.
 */
class OpportunityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Opportunity>() {
  /**
   * A name's position in this list is the index selectName returns, the branch taken in fromJson
   * and the bit cleared in mask0, and it follows the constructor's parameter order; reordering one
   * of these means reordering all of them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "category", "organization", "description", "requirements", "benefits", "deadline", "status",
      "is_featured", "external_apply_link", "created_at", "updated_at", "provider", "opens_at",
      "location_text", "lga", "lga_name", "nigerians_eligible", "verification_source",
      "application_link")

  /**
   * Reads id as a primitive int; Moshi uses the third argument only to describe the property in
   * error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One instance serves all nine non-null string properties, slug through external_apply_link.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Serves all nine nullable string properties; fromJson stores whatever it returns without a null
   * check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deadline")

  /**
   * Used only for is_featured, the one boolean that may not be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_featured")

  /**
   * The boxed Integer type lets lga, unlike id, hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  /**
   * The boxed Boolean type lets nigerians_eligible hold null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "nigerians_eligible")

  @Volatile
  private var constructorRef: Constructor<Opportunity>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Opportunity").append(')') }

  override fun fromJson(reader: JsonReader): Opportunity {
    // The 0 here and the false for is_featured are only placeholders: if the name never appears,
    // its bit stays set and the defaults constructor ignores the passed value in favour of the
    // declared default.
    var id: Int? = 0
    var slug: String? = null
    var title: String? = null
    var category: String? = null
    var organization: String? = null
    var description: String? = null
    var requirements: String? = null
    var benefits: String? = null
    var deadline: String? = null
    var status: String? = null
    var is_featured: Boolean? = false
    var external_apply_link: String? = null
    var created_at: String? = null
    var updated_at: String? = null
    var provider: String? = null
    var opens_at: String? = null
    var location_text: String? = null
    var lga: Int? = null
    var lga_name: String? = null
    var nigerians_eligible: Boolean? = null
    var verification_source: String? = null
    var application_link: String? = null
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index from options, or -1 for a name that is not in the
      // table.
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property fails with an error naming the property
          // and the reader's path. A repeated name just overwrites the earlier value and clears
          // the same bit again.
          if (id == null) throw Util.unexpectedNull("id", "id", reader)
          // 1 shl 0 is 1, so this clears bit 0; the branch for index n always clears bit n.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader)
          if (slug == null) throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          category = stringAdapter.fromJson(reader)
          if (category == null) throw Util.unexpectedNull("category", "category", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          organization = stringAdapter.fromJson(reader)
          if (organization == null) throw Util.unexpectedNull("organization", "organization",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) throw Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          requirements = stringAdapter.fromJson(reader)
          if (requirements == null) throw Util.unexpectedNull("requirements", "requirements",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          benefits = stringAdapter.fromJson(reader)
          if (benefits == null) throw Util.unexpectedNull("benefits", "benefits", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          // Nullable properties accept JSON null and still clear their bit, so an explicit null
          // replaces the declared default instead of falling back to it.
          deadline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          is_featured = booleanAdapter.fromJson(reader)
          if (is_featured == null) throw Util.unexpectedNull("is_featured", "is_featured", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          external_apply_link = stringAdapter.fromJson(reader)
          if (external_apply_link == null) throw Util.unexpectedNull("external_apply_link",
              "external_apply_link", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          opens_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          location_text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          nigerians_eligible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          verification_source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          application_link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        -1 -> {
          // Names not in options are skipped together with their values, so extra fields in the
          // payload do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4194304 is -2^22, which is -1 with the low 22 bits cleared, so it means every name was read
    // at least once. The casts below then only drop nullability from values the null checks
    // already rejected.
    if (mask0 == -4194304) {
      // All properties were present.
      return Opportunity(
          id = id as Int,
          slug = slug as String,
          title = title as String,
          category = category as String,
          organization = organization as String,
          description = description as String,
          requirements = requirements as String,
          benefits = benefits as String,
          deadline = deadline,
          status = status as String,
          is_featured = is_featured as Boolean,
          external_apply_link = external_apply_link as String,
          created_at = created_at,
          updated_at = updated_at,
          provider = provider,
          opens_at = opens_at,
          location_text = location_text,
          lga = lga,
          lga_name = lga_name,
          nigerians_eligible = nigerians_eligible,
          verification_source = verification_source,
          application_link = application_link
      )
    } else {
      // Missing properties take their defaults through the synthetic default constructor.
      val localConstructor: Constructor<Opportunity> = this.constructorRef
          ?: Opportunity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java,
              Boolean::class.javaObjectType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Kotlin's defaults constructor treats each set bit as "use the default" for the parameter
      // at that position; the trailing null fills the marker parameter. Example: a payload with
      // only id and slug leaves mask0 = -1 and not 3 = -4, so bits 2 through 21 stay set and all
      // other properties take their declared defaults.
      return localConstructor.newInstance(
          id,
          slug,
          title,
          category,
          organization,
          description,
          requirements,
          benefits,
          deadline,
          status,
          is_featured,
          external_apply_link,
          created_at,
          updated_at,
          provider,
          opens_at,
          location_text,
          lga,
          lga_name,
          nigerians_eligible,
          verification_source,
          application_link,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 22 names in options order, using the same adapters fromJson reads with.
   */
  override fun toJson(writer: JsonWriter, value_: Opportunity?) {
    if (value_ == null) {
      // Only a null top-level value is refused here; callers that need to write null must wrap
      // this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("organization")
    stringAdapter.toJson(writer, value_.organization)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("requirements")
    stringAdapter.toJson(writer, value_.requirements)
    writer.name("benefits")
    stringAdapter.toJson(writer, value_.benefits)
    writer.name("deadline")
    // Nullable properties go through the nullable adapters, so a null value is passed to the
    // writer rather than rejected.
    nullableStringAdapter.toJson(writer, value_.deadline)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("is_featured")
    booleanAdapter.toJson(writer, value_.is_featured)
    writer.name("external_apply_link")
    stringAdapter.toJson(writer, value_.external_apply_link)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("opens_at")
    nullableStringAdapter.toJson(writer, value_.opens_at)
    writer.name("location_text")
    nullableStringAdapter.toJson(writer, value_.location_text)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("nigerians_eligible")
    nullableBooleanAdapter.toJson(writer, value_.nigerians_eligible)
    writer.name("verification_source")
    nullableStringAdapter.toJson(writer, value_.verification_source)
    writer.name("application_link")
    nullableStringAdapter.toJson(writer, value_.application_link)
    writer.endObject()
  }
}
