/*
 * Converts CommunityOutreach records to and from JSON objects with Moshi, using the same key names
 * as the properties. fromJson reads keys in any order into local variables and records in a
 * bitmask which of the sixteen keys appeared. When all sixteen appear, it calls the constructor
 * directly. Otherwise it passes the mask to the class's defaults constructor, which it finds by
 * reflection and caches in constructorRef, so absent keys take the data class defaults. toJson
 * writes every property back, and each type's adapter is fetched once from the given Moshi and
 * shared by all fields of that type.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "RedundantVisibilityModifier", "unused", "UnusedImports")
public class CommunityOutreachJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunityOutreach>() {
  /**
   * Returns a fixed label naming the target type; 39 is the label's exact length, so the builder
   * never has to grow.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CommunityOutreach").append(')')
    }

  /**
   * A name's position here is the index selectName returns, and both the when branches in fromJson
   * and the bit numbers in mask0 depend on it. Adding or reordering keys means changing all three
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "organization",
      "contact_person",
      "contact_phone",
      "contact_email",
      "engagement_type",
      "status",
      "date",
      "location",
      "purpose",
      "notes",
      "follow_up_date",
      "follow_up_notes",
      "created_by",
      "created_at",
      "updated_at",
  )

  /**
   * Fetched for primitive int, so fromJson's elvis throw rejects a JSON null for id instead of
   * storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by all eleven non-null String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "organization")

  /**
   * Shared by follow_up_date, created_at and updated_at, and yields null for a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "follow_up_date")

  /**
   * Fetched for the boxed Integer type so that created_by can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "created_by")

  // Cached defaults constructor, used when some fields are absent from the JSON
  @Volatile
  private var constructorRef: Constructor<CommunityOutreach>? = null

  public override fun fromJson(reader: JsonReader): CommunityOutreach {
    // Starts at 0 rather than null because the defaults path passes it by reflection to a
    // primitive int parameter, where null could not be unboxed. If id is absent, bit 0 stays set
    // and the constructor's own default replaces this 0.
    var id: Int? = 0
    var organization: String? = null
    var contact_person: String? = null
    var contact_phone: String? = null
    var contact_email: String? = null
    var engagement_type: String? = null
    var status: String? = null
    var date: String? = null
    var location: String? = null
    var purpose: String? = null
    var notes: String? = null
    var follow_up_date: String? = null
    var follow_up_notes: String? = null
    var created_by: Int? = null
    var created_at: String? = null
    var updated_at: String? = null
    // Starts with all bits set, and branch i clears bit i once key i is read, so any set bit among
    // the low sixteen marks a missing key. A key repeated in the JSON simply overwrites its
    // variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws, naming the property and the
          // reader's path.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          organization = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organization",
              "organization", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          contact_person = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contact_person", "contact_person", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          contact_phone = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contact_phone", "contact_phone", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          contact_email = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("contact_email", "contact_email", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          engagement_type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("engagement_type", "engagement_type", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
              "purpose", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
              reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          // A JSON null is stored and still clears the bit, so an explicit null and a missing key
          // both end up null.
          follow_up_date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          follow_up_notes = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("follow_up_notes", "follow_up_notes", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          created_by = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including any nested object or array, so unknown keys are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All sixteen fields were present
    if (mask0 == 0xffff0000.toInt()) {
      // With all sixteen keys read, bits 0–15 are cleared and the high sixteen stay set, which
      // gives 0xffff0000. The casts hold because each non-null variable was assigned or the read
      // threw.
      return CommunityOutreach(
        id = id as Int,
        organization = organization as String,
        contact_person = contact_person as String,
        contact_phone = contact_phone as String,
        contact_email = contact_email as String,
        engagement_type = engagement_type as String,
        status = status as String,
        date = date as String,
        location = location as String,
        purpose = purpose as String,
        notes = notes as String,
        follow_up_date = follow_up_date,
        follow_up_notes = follow_up_notes as String,
        created_by = created_by,
        created_at = created_at,
        updated_at = updated_at
      )
    } else {
      // Looks up the defaults constructor on the first miss and caches it. Its parameters are the
      // sixteen property types in order, then the int mask, then a marker type that keeps it
      // distinct from the primary constructor.
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      val localConstructor: Constructor<CommunityOutreach> = this.constructorRef ?:
          CommunityOutreach::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // For JSON holding only id and organization, mask0 = 0xfffffffc, so the other fourteen take
      // their defaults (e.g. engagement_type MEETING, status PLANNED) and the nulls passed for
      // them are ignored. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          organization,
          contact_person,
          contact_phone,
          contact_email,
          engagement_type,
          status,
          date,
          location,
          purpose,
          notes,
          follow_up_date,
          follow_up_notes,
          created_by,
          created_at,
          updated_at,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all sixteen keys, in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: CommunityOutreach?) {
    if (value_ == null) {
      // A null record is rejected; a caller who needs null written wraps this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("organization")
    stringAdapter.toJson(writer, value_.organization)
    writer.name("contact_person")
    stringAdapter.toJson(writer, value_.contact_person)
    writer.name("contact_phone")
    stringAdapter.toJson(writer, value_.contact_phone)
    writer.name("contact_email")
    stringAdapter.toJson(writer, value_.contact_email)
    writer.name("engagement_type")
    stringAdapter.toJson(writer, value_.engagement_type)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("purpose")
    stringAdapter.toJson(writer, value_.purpose)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("follow_up_date")
    // Null properties go through the nullable adapters, and whether the name and null pair then
    // appears follows the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.follow_up_date)
    writer.name("follow_up_notes")
    stringAdapter.toJson(writer, value_.follow_up_notes)
    writer.name("created_by")
    nullableIntAdapter.toJson(writer, value_.created_by)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.endObject()
  }
}
