/*
 * Converts between JSON objects and UserDto values with Moshi, mapping 32 snake_case keys to
 * UserDto properties of the same names. The constructor resolves one delegate adapter per value
 * type from the given Moshi, and fromJson and toJson reuse each one for every property of that
 * type. fromJson records which keys arrived in a 32-bit mask. When any key is missing, it calls a
 * reflective defaults constructor driven by that mask and caches the Constructor in
 * constructorRef. toJson writes each property name in the same order as the options table.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson and also the bit it
   * clears in mask0, so "id" is 0 and "mobile_tools" is 31. Reordering, inserting or removing a
   * name means renumbering the when branches and the mask bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "email",
      "facebook_url", "twitter_url", "instagram_url", "tiktok_url", "first_name", "last_name",
      "phone", "bio", "photo", "gender", "role", "tier", "zone", "zone_name", "lga", "lga_name",
      "ward", "ward_name", "role_definition", "role_title", "seat_number", "status",
      "reporter_level", "is_trusted_reporter", "telegram_membership", "access", "dashboard",
      "capabilities", "mobile_tools")

  /**
   * The name argument is only the first property that uses this adapter; the same instance also
   * reads and writes no other Int property, since the nullable ints go through nullableIntAdapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * Shared by every non-null String property, from username through dashboard.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photo")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_trusted_reporter")

  private val nullableTelegramMembershipAdapter: JsonAdapter<TelegramMembership?> =
      moshi.adapter(TelegramMembership::class.java, emptySet(), "telegram_membership")

  private val accessStateAdapter: JsonAdapter<AccessState> = moshi.adapter(AccessState::class.java,
      emptySet(), "access")

  /**
   * Built as a parameterized List<String> type so Moshi supplies an element-aware collection
   * adapter; capabilities and mobile_tools both use it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "capabilities")

  @Volatile
  private var constructorRef: Constructor<UserDto>? = null

  /**
   * The capacity 29 is the exact length of the three appended pieces: 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')') }

  /**
   * Reads one JSON object and returns a UserDto. A null for a non-null property throws through
   * Util.unexpectedNull, and unknown keys are skipped. A duplicate key overwrites the earlier
   * value, and its bit is simply cleared again.
   */
  override fun fromJson(reader: JsonReader): UserDto {
    // Starts at 0 rather than null because the defaults constructor takes a primitive int here.
    // When "id" is missing, that constructor receives a real value and substitutes the default
    // because bit 0 is still set.
    var id: Int? = 0
    var username: String? = null
    var email: String? = null
    var facebook_url: String? = null
    var twitter_url: String? = null
    var instagram_url: String? = null
    var tiktok_url: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var phone: String? = null
    var bio: String? = null
    var photo: String? = null
    var gender: String? = null
    var role: String? = null
    var tier: String? = null
    var zone: Int? = null
    var zone_name: String? = null
    var lga: Int? = null
    var lga_name: String? = null
    var ward: Int? = null
    var ward_name: String? = null
    var role_definition: Int? = null
    var role_title: String? = null
    var seat_number: Int? = null
    var status: String? = null
    var reporter_level: String? = null
    // Starts at false for the same reason as id: the defaults constructor's parameter is a
    // primitive boolean and cannot take null.
    var is_trusted_reporter: Boolean? = false
    var telegram_membership: TelegramMembership? = null
    var access: AccessState? = null
    var dashboard: String? = null
    var capabilities: List<String>? = null
    var mobile_tools: List<String>? = null
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1
    // beginObject throws if the next token is not an object, so a top-level array or scalar fails
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the key against options without allocating a String and returns -1 for
      // a name not in the table.
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          facebook_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("facebook_url",
              "facebook_url", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          twitter_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twitter_url",
              "twitter_url", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          instagram_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "instagram_url", "instagram_url", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          tiktok_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tiktok_url",
              "tiktok_url", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          first_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first_name",
              "first_name", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          last_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_name",
              "last_name", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "phone",
              reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          bio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bio", "bio", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          // Nullable properties accept an explicit JSON null and still clear their bit. A present
          // null therefore reaches UserDto as null instead of being replaced by a default.
          photo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          gender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier", "tier", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          zone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          zone_name = nullableStringAdapter.fromJson(reader)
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
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          ward_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          role_definition = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          role_title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          seat_number = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          reporter_level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "reporter_level", "reporter_level", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          is_trusted_reporter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "is_trusted_reporter", "is_trusted_reporter", reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          telegram_membership = nullableTelegramMembershipAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          access = accessStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access",
              "access", reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          dashboard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dashboard",
              "dashboard", reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          capabilities = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "capabilities", "capabilities", reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        31 -> {
          mobile_tools = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "mobile_tools", "mobile_tools", reader)
          // Bit 31 is the sign bit of Int: 1 shl 31 is Int.MIN_VALUE, and its inverse clears only
          // that top bit.
          mask0 = mask0 and (1 shl 31).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread; skipValue consumes it, including any
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for whatever reads
    // next.
    reader.endObject()
    // mask0 is 0 only when all 32 bits were cleared, meaning every key appeared. For example, a
    // payload missing only "photo" leaves mask0 = 1 shl 11 = 2048, so it takes the else branch.
    return if (mask0 == 0) {
      // The non-null casts hold on this path because each such variable was assigned from an
      // adapter call that throws instead of yielding null.
      UserDto(
        id = id as Int,
        username = username as String,
        email = email as String,
        facebook_url = facebook_url as String,
        twitter_url = twitter_url as String,
        instagram_url = instagram_url as String,
        tiktok_url = tiktok_url as String,
        first_name = first_name as String,
        last_name = last_name as String,
        phone = phone as String,
        bio = bio as String,
        photo = photo,
        gender = gender,
        role = role as String,
        tier = tier as String,
        zone = zone,
        zone_name = zone_name,
        lga = lga,
        lga_name = lga_name,
        ward = ward,
        ward_name = ward_name,
        role_definition = role_definition,
        role_title = role_title,
        seat_number = seat_number,
        status = status as String,
        reporter_level = reporter_level as String,
        is_trusted_reporter = is_trusted_reporter as Boolean,
        telegram_membership = telegram_membership,
        access = access as AccessState,
        dashboard = dashboard as String,
        capabilities = capabilities as List<String>,
        mobile_tools = mobile_tools as List<String>
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<UserDto> = this.constructorRef ?:
          UserDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, TelegramMembership::class.java,
          AccessState::class.java, String::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching avoids repeating the reflective getDeclaredConstructor lookup on later
          // payloads with missing keys. If UserDto has no constructor with this exact parameter
          // list, the lookup throws NoSuchMethodException.
          this.constructorRef = it
        }
      // Arguments follow UserDto's declared parameter order and end with mask0 and a null marker.
      // Each set bit in mask0 tells the constructor to use that parameter's default; missing
      // non-null fields are passed as null or the initial 0/false only because their bit is set.
      localConstructor.newInstance(
        id,
        username,
        email,
        facebook_url,
        twitter_url,
        instagram_url,
        tiktok_url,
        first_name,
        last_name,
        phone,
        bio,
        photo,
        gender,
        role,
        tier,
        zone,
        zone_name,
        lga,
        lga_name,
        ward,
        ward_name,
        role_definition,
        role_title,
        seat_number,
        status,
        reporter_level,
        is_trusted_reporter,
        telegram_membership,
        access,
        dashboard,
        capabilities,
        mobile_tools,
        mask0,
        null
      )
    }
  }

  /**
   * Emits every property as a JSON name/value pair in options order. Whether a null nullable value
   * appears with its name depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: UserDto?) {
    if (value_ == null) {
      // Only a non-null UserDto can be written; callers that may hold null need the nullSafe()
      // wrapper this message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("facebook_url")
    stringAdapter.toJson(writer, value_.facebook_url)
    writer.name("twitter_url")
    stringAdapter.toJson(writer, value_.twitter_url)
    writer.name("instagram_url")
    stringAdapter.toJson(writer, value_.instagram_url)
    writer.name("tiktok_url")
    stringAdapter.toJson(writer, value_.tiktok_url)
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.first_name)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.last_name)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("bio")
    stringAdapter.toJson(writer, value_.bio)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value_.photo)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("tier")
    stringAdapter.toJson(writer, value_.tier)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("zone_name")
    nullableStringAdapter.toJson(writer, value_.zone_name)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("ward_name")
    nullableStringAdapter.toJson(writer, value_.ward_name)
    writer.name("role_definition")
    nullableIntAdapter.toJson(writer, value_.role_definition)
    writer.name("role_title")
    nullableStringAdapter.toJson(writer, value_.role_title)
    writer.name("seat_number")
    nullableIntAdapter.toJson(writer, value_.seat_number)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("reporter_level")
    stringAdapter.toJson(writer, value_.reporter_level)
    writer.name("is_trusted_reporter")
    booleanAdapter.toJson(writer, value_.is_trusted_reporter)
    writer.name("telegram_membership")
    nullableTelegramMembershipAdapter.toJson(writer, value_.telegram_membership)
    writer.name("access")
    accessStateAdapter.toJson(writer, value_.access)
    writer.name("dashboard")
    stringAdapter.toJson(writer, value_.dashboard)
    writer.name("capabilities")
    listOfStringAdapter.toJson(writer, value_.capabilities)
    writer.name("mobile_tools")
    listOfStringAdapter.toJson(writer, value_.mobile_tools)
    writer.endObject()
  }
}
