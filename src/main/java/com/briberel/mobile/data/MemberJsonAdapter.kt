/*
 * Converts Member to and from JSON using the snake_case keys in opt, and shares four adapters
 * across the 23 properties. fromJson gathers each key into a nullable local and records in mask
 * which defaulted properties appeared. It then builds the result in one of two ways: the primary
 * constructor when all of them appeared, or a reflected synthetic constructor that lets Member
 * supply defaults for the rest. That constructor is looked up on first need and cached in
 * constructorRef for later calls. toJson writes every key in the same order as opt.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MemberJsonAdapter(moshi: Moshi) : JsonAdapter<Member>() {
  /**
   * Each name's position is its when-branch index and, for 1 to 22, its bit in mask. Reordering
   * names must move both.
   */
  private val opt: JsonReader.Options = JsonReader.Options.of(
    "id", "username", "first_name", "last_name", "email", "phone", "photo", "gender", "role",
    "role_title", "zone", "zone_name", "lga", "lga_name", "ward", "ward_name", "status",
    "reporter_level", "created_at", "archived_at", "district", "period", "last_logged",
  )
  /**
   * Used only for id. id clears no mask bit, so it must be present and non-null on both build
   * paths.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
  /**
   * Shared by username, first_name, last_name, email, phone, role, status and reporter_level. Each
   * of their branches turns a JSON null into unexpectedNull.
   */
  private val str: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
  /**
   * Shared by every optional text key. A JSON null is stored as null yet still clears that key's
   * bit, so the property ends up null, not its default.
   */
  private val nullStr: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "photo")
  /**
   * A boxed Int adapter, so that zone, lga and ward can hold null.
   */
  private val nullInt: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "zone")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others. Two threads may both
   * run the lookup, which only repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<Member>? = null

  override fun fromJson(reader: JsonReader): Member {
    var id: Int? = null
    var username: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var photo: String? = null
    var gender: String? = null
    var role: String? = null
    var roleTitle: String? = null
    var zone: Int? = null
    var zoneName: String? = null
    var lga: Int? = null
    var lgaName: String? = null
    var ward: Int? = null
    var wardName: String? = null
    var status: String? = null
    var reporterLevel: String? = null
    var createdAt: String? = null
    var archivedAt: String? = null
    var district: String? = null
    var period: String? = null
    var lastLogged: String? = null
    // A cleared bit marks a defaulted property that was present in the JSON.
    var mask = -1

    reader.beginObject()
    // Keys may arrive in any order. A repeated key overwrites the earlier value and clears the
    // same bit again.
    while (reader.hasNext()) {
      when (reader.selectName(opt)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Worked example for index 1: 1 shl 1 is 2, its inverse is -3, and -1 and -3 gives -3, so
        // only bit 1 is cleared.
        1 -> { username = str.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader); mask = mask and (1 shl 1).inv() }
        2 -> { firstName = str.fromJson(reader) ?: throw Util.unexpectedNull("first_name", "first_name", reader); mask = mask and (1 shl 2).inv() }
        3 -> { lastName = str.fromJson(reader) ?: throw Util.unexpectedNull("last_name", "last_name", reader); mask = mask and (1 shl 3).inv() }
        4 -> { email = str.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader); mask = mask and (1 shl 4).inv() }
        5 -> { phone = str.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone", reader); mask = mask and (1 shl 5).inv() }
        6 -> { photo = nullStr.fromJson(reader); mask = mask and (1 shl 6).inv() }
        7 -> { gender = nullStr.fromJson(reader); mask = mask and (1 shl 7).inv() }
        8 -> { role = str.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader); mask = mask and (1 shl 8).inv() }
        9 -> { roleTitle = nullStr.fromJson(reader); mask = mask and (1 shl 9).inv() }
        10 -> { zone = nullInt.fromJson(reader); mask = mask and (1 shl 10).inv() }
        11 -> { zoneName = nullStr.fromJson(reader); mask = mask and (1 shl 11).inv() }
        12 -> { lga = nullInt.fromJson(reader); mask = mask and (1 shl 12).inv() }
        13 -> { lgaName = nullStr.fromJson(reader); mask = mask and (1 shl 13).inv() }
        14 -> { ward = nullInt.fromJson(reader); mask = mask and (1 shl 14).inv() }
        15 -> { wardName = nullStr.fromJson(reader); mask = mask and (1 shl 15).inv() }
        16 -> { status = str.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader); mask = mask and (1 shl 16).inv() }
        17 -> { reporterLevel = str.fromJson(reader) ?: throw Util.unexpectedNull("reporter_level", "reporter_level", reader); mask = mask and (1 shl 17).inv() }
        18 -> { createdAt = nullStr.fromJson(reader); mask = mask and (1 shl 18).inv() }
        19 -> { archivedAt = nullStr.fromJson(reader); mask = mask and (1 shl 19).inv() }
        20 -> { district = nullStr.fromJson(reader); mask = mask and (1 shl 20).inv() }
        21 -> { period = nullStr.fromJson(reader); mask = mask and (1 shl 21).inv() }
        // The top bit, 1 shl 22, is 4194304. Together with bits 1 to 21 it makes the 8388606
        // checked after the loop.
        22 -> { lastLogged = nullStr.fromJson(reader); mask = mask and (1 shl 22).inv() }
        else -> {
          // selectName does not consume a name it fails to match, so skipName must run before
          // skipValue drops the value.
          reader.skipName(); reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 1 to 22 sum to 2^23 − 2 = 8388606. Clearing all of them from -1 gives -1 − 8388606 =
    // -8388607, meaning every defaulted property was present.
    if (mask == -8388607) {
      // Reaching here means every non-null property's branch ran and rejected null, so each as
      // String cast succeeds.
      return Member(
        id ?: throw Util.missingProperty("id", "id", reader),
        username as String,
        firstName as String,
        lastName as String,
        email as String,
        phone as String,
        photo,
        gender,
        role as String,
        roleTitle,
        zone,
        zoneName,
        lga,
        lgaName,
        ward,
        wardName,
        status as String,
        reporterLevel as String,
        createdAt,
        archivedAt,
        district,
        period,
        lastLogged,
      )
    }
    // Some properties were absent: use the synthetic constructor so Member's defaults apply.
    val localConstructor = this.constructorRef
      ?: Member::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
        String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { this.constructorRef = it }
    // The arguments are the 23 properties in declaration order, then mask, whose set bits select
    // defaults, then null for the marker parameter.
    return localConstructor.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      username,
      firstName,
      lastName,
      email,
      phone,
      photo,
      gender,
      role,
      roleTitle,
      zone,
      zoneName,
      lga,
      lgaName,
      ward,
      wardName,
      status,
      reporterLevel,
      createdAt,
      archivedAt,
      district,
      period,
      lastLogged,
      mask,
      null,
    )
  }

  /**
   * Writes all 23 keys in opt order from Member's snake_case properties. Non-null ones go through
   * str or intAdapter and the rest through nullStr or nullInt.
   */
  override fun toJson(writer: JsonWriter, value: Member?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("username")
    str.toJson(writer, value.username)
    writer.name("first_name")
    str.toJson(writer, value.first_name)
    writer.name("last_name")
    str.toJson(writer, value.last_name)
    writer.name("email")
    str.toJson(writer, value.email)
    writer.name("phone")
    str.toJson(writer, value.phone)
    writer.name("photo")
    nullStr.toJson(writer, value.photo)
    writer.name("gender")
    nullStr.toJson(writer, value.gender)
    writer.name("role")
    str.toJson(writer, value.role)
    writer.name("role_title")
    nullStr.toJson(writer, value.role_title)
    writer.name("zone")
    nullInt.toJson(writer, value.zone)
    writer.name("zone_name")
    nullStr.toJson(writer, value.zone_name)
    writer.name("lga")
    nullInt.toJson(writer, value.lga)
    writer.name("lga_name")
    nullStr.toJson(writer, value.lga_name)
    writer.name("ward")
    nullInt.toJson(writer, value.ward)
    writer.name("ward_name")
    nullStr.toJson(writer, value.ward_name)
    writer.name("status")
    str.toJson(writer, value.status)
    writer.name("reporter_level")
    str.toJson(writer, value.reporter_level)
    writer.name("created_at")
    nullStr.toJson(writer, value.created_at)
    writer.name("archived_at")
    nullStr.toJson(writer, value.archived_at)
    writer.name("district")
    nullStr.toJson(writer, value.district)
    writer.name("period")
    nullStr.toJson(writer, value.period)
    writer.name("last_logged")
    nullStr.toJson(writer, value.last_logged)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(Member)"
}
