/*
 * Converts PromiseDeskDetail to and from JSON objects with snake_case keys, handing each value to
 * a Moshi adapter chosen by its Kotlin type. fromJson accepts keys in any order and matches them
 * against one option table. It records which of the 32 keys it saw by clearing bits in a 32-bit
 * mask. When every key arrived it calls the constructor directly; otherwise it passes the mask to
 * the class's synthetic defaults constructor, which is found once by reflection and cached, so
 * missing keys take their declared defaults. toJson writes all 32 keys back in table order; the
 * option indices, mask bits and constructor parameter order must stay aligned.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every adapter is requested from the given Moshi instance once, at construction, and reused on
 * each call, so that instance must be able to supply adapters for the LinkedStory,
 * PromiseUpdateItem and StaffAuditEntry element types.
 */
class PromiseDeskDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PromiseDeskDetail>()
{
	/**
	 * selectName returns a key's position in this table, so key i is handled by branch i and
	 * clears bit 1 shl i in the mask; inserting or reordering a name shifts every later branch and
	 * bit, and a key not in the table yields -1.
	 */
	private val options = JsonReader.Options.of("id", "public_code", "title",
		"description", "institution", "institution_name", "institution_kind",
		"announced_by", "announced_on", "source_name", "source_url", "deadline",
		"status", "status_label", "sector", "sector_label", "image", "zone",
		"zone_name", "lga", "lga_name", "ward", "ward_name", "location_label",
		"is_delayed", "stories", "created_at", "updated_at", "updates",
		"can_verify", "has_verification_evidence", "audit_entries")

	/**
	 * One adapter per Kotlin type is shared by every property of that type; the trailing string is
	 * only the first property that uses it.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
			emptySet(), "id")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "public_code")

	/**
	 * Asking for the boxed Integer type lets a JSON null through as a Kotlin null, which
	 * institution, zone, lga and ward accept, while the primitive intAdapter serves id alone.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
			emptySet(), "institution")

	/**
	 * This is the same String type as stringAdapter, but declared nullable, so announced_on,
	 * deadline, image, the zone, lga and ward names, and both timestamps may keep a JSON null;
	 * stringAdapter results are null-checked and rejected instead.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
			emptySet(), "announced_on")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
			emptySet(), "is_delayed")

	/**
	 * Parameterized List types make Moshi build adapters that convert each element.
	 */
	private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, LinkedStory::class.java),
			emptySet(), "stories")

	private val listOfPromiseUpdateItemAdapter: JsonAdapter<List<PromiseUpdateItem>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, PromiseUpdateItem::class.java),
			emptySet(), "updates")

	private val listOfStaffAuditEntryAdapter:
			JsonAdapter<List<StaffAuditEntry>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, StaffAuditEntry::class.java),
			emptySet(), "audit_entries")

	@Volatile
	private var constructorRef: Constructor<PromiseDeskDetail>? = null

	/**
	 * The 39 is only a capacity hint for the builder; the text names the adapted class in debug
	 * output.
	 */
	override fun toString(): String = buildString(39) {
			append("GeneratedJsonAdapter(").append("PromiseDeskDetail").append(')')
			}

	/**
	 * Reads exactly one JSON object. An explicit null for any non-nullable key throws from
	 * Util.unexpectedNull naming that key, so either a complete PromiseDeskDetail is returned or
	 * an exception is thrown.
	 */
	override fun fromJson(reader: JsonReader): PromiseDeskDetail {
		// id starts at 0 rather than null because the reflective path passes it to a primitive int
		// parameter; when id is missing, its bit stays set and the constructor uses the declared
		// default instead of this placeholder.
		var id: Int? = 0
		var publicCode: String? = null
		var title: String? = null
		var description: String? = null
		var institution: Int? = null
		var institutionName: String? = null
		var institutionKind: String? = null
		var announcedBy: String? = null
		var announcedOn: String? = null
		var sourceName: String? = null
		var sourceUrl: String? = null
		var deadline: String? = null
		var status: String? = null
		var statusLabel: String? = null
		var sector: String? = null
		var sectorLabel: String? = null
		var image: String? = null
		var zone: Int? = null
		var zoneName: String? = null
		var lga: Int? = null
		var lgaName: String? = null
		var ward: Int? = null
		var wardName: String? = null
		var locationLabel: String? = null
		// Like id, the three Boolean locals start at false so that the primitive boolean
		// parameters get a non-null placeholder when their keys are absent.
		var isDelayed: Boolean? = false
		var stories: List<LinkedStory>? = null
		var createdAt: String? = null
		var updatedAt: String? = null
		var updates: List<PromiseUpdateItem>? = null
		var canVerify: Boolean? = false
		var hasVerificationEvidence: Boolean? = false
		var auditEntries: List<StaffAuditEntry>? = null
		// -1 has all 32 bits set, one per key, each meaning still missing; bit i is cleared when
		// key i is read, even if its value is null. Example: a body lacking only image and zone
		// ends with 0x10000 or 0x20000 = 0x30000.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
							reader)
					// A repeated key overwrites the earlier value; its bit is already clear, so
					// the mask does not change.
					mask0 = mask0 and 0x1.inv()
				}
				1 -> {
					publicCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public_code",
							"public_code", reader)
					mask0 = mask0 and 0x2.inv()
				}
				2 -> {
					title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
							"title", reader)
					mask0 = mask0 and 0x4.inv()
				}
				3 -> {
					description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
							"description", reader)
					mask0 = mask0 and 0x8.inv()
				}
				4 -> {
					// An explicit null is stored here and still clears the bit, so a JSON null
					// overrides any declared default instead of counting as missing.
					institution = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}
				5 -> {
					institutionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_name",
							"institution_name", reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					institutionKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_kind",
							"institution_kind", reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					announcedBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("announced_by",
							"announced_by", reader)
					mask0 = mask0 and 0x80.inv()
				}
				8 -> {
					announcedOn = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x100.inv()
				}
				9 -> {
					sourceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name",
							"source_name", reader)
					mask0 = mask0 and 0x200.inv()
				}
				10 -> {
					sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url",
							"source_url", reader)
					mask0 = mask0 and 0x400.inv()
				}
				11 -> {
					deadline = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x800.inv()
				}
				12 -> {
					status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
							"status", reader)
					mask0 = mask0 and 0x1000.inv()
				}
				13 -> {
					statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label",
							"status_label", reader)
					mask0 = mask0 and 0x2000.inv()
				}
				14 -> {
					sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector",
							"sector", reader)
					mask0 = mask0 and 0x4000.inv()
				}
				15 -> {
					sectorLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector_label",
							"sector_label", reader)
					mask0 = mask0 and 0x8000.inv()
				}
				16 -> {
					image = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x10000.inv()
				}
				17 -> {
					zone = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0x20000.inv()
				}
				18 -> {
					zoneName = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x40000.inv()
				}
				19 -> {
					lga = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0x80000.inv()
				}
				20 -> {
					lgaName = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x100000.inv()
				}
				21 -> {
					ward = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0x200000.inv()
				}
				22 -> {
					wardName = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x400000.inv()
				}
				23 -> {
					locationLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_label",
							"location_label", reader)
					mask0 = mask0 and 0x800000.inv()
				}
				24 -> {
					isDelayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_delayed",
							"is_delayed", reader)
					mask0 = mask0 and 0x1000000.inv()
				}
				25 -> {
					// A JSON null for stories, updates or audit_entries is an error, while an
					// empty array yields an empty list.
					stories = listOfLinkedStoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories",
							"stories", reader)
					mask0 = mask0 and 0x2000000.inv()
				}
				26 -> {
					createdAt = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x4000000.inv()
				}
				27 -> {
					updatedAt = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0x8000000.inv()
				}
				28 -> {
					updates = listOfPromiseUpdateItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates",
							"updates", reader)
					mask0 = mask0 and 0x10000000.inv()
				}
				29 -> {
					canVerify = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_verify",
							"can_verify", reader)
					mask0 = mask0 and 0x20000000.inv()
				}
				30 -> {
					hasVerificationEvidence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_verification_evidence",
							"has_verification_evidence", reader)
					mask0 = mask0 and 0x40000000.inv()
				}
				31 -> {
					auditEntries = listOfStaffAuditEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audit_entries",
							"audit_entries", reader)
					// 0x80000000 is a Long literal in Kotlin, so toInt() turns it into
					// Int.MIN_VALUE, the sign bit, and its inverse 0x7FFFFFFF clears bit 31.
					mask0 = mask0 and 0x80000000.toInt().inv()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		// Consumes the closing brace, so the reader is left just after this object for any
		// enclosing adapter.
		reader.endObject()
		// mask0 is 0 only when all 32 keys appeared at least once, in any order.
		return if (mask0 == 0) {
			// All parameters with reflection default values have constant defaults, and the presence of each one has
			// been verified: We can use the constant-defaults constructor.
			PromiseDeskDetail(
				id = id as Int,
				public_code = publicCode as String,
				title = title as String,
				description = description as String,
				institution = institution,
				institution_name = institutionName as String,
				institution_kind = institutionKind as String,
				announced_by = announcedBy as String,
				announced_on = announcedOn,
				source_name = sourceName as String,
				source_url = sourceUrl as String,
				deadline = deadline,
				status = status as String,
				status_label = statusLabel as String,
				sector = sector as String,
				sector_label = sectorLabel as String,
				image = image,
				zone = zone,
				zone_name = zoneName,
				lga = lga,
				lga_name = lgaName,
				ward = ward,
				ward_name = wardName,
				location_label = locationLabel as String,
				is_delayed = isDelayed as Boolean,
				stories = stories as List<LinkedStory>,
				created_at = createdAt,
				updated_at = updatedAt,
				updates = updates as List<PromiseUpdateItem>,
				can_verify = canVerify as Boolean,
				has_verification_evidence = hasVerificationEvidence as Boolean,
				audit_entries = auditEntries as List<StaffAuditEntry>
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = this.constructorRef ?:
				PromiseDeskDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
						String::class.java, String::class.java, String::class.java,
						Int::class.javaObjectType, String::class.java, String::class.java,
						String::class.java, String::class.java, String::class.java,
						String::class.java, String::class.java, String::class.java,
						String::class.java, String::class.java, String::class.java,
						String::class.java, Int::class.javaObjectType, String::class.java,
						Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
						String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
						List::class.java, String::class.java, String::class.java, List::class.java,
						Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
						List::class.java, Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// The arguments follow the constructor's parameter order, then mask0, whose set bits
			// tell the synthetic constructor which parameters to replace with declared defaults,
			// then null for the marker. With mask 0x30000, image and zone get their defaults and
			// every value read is passed through; absent non-null strings and lists arrive as null
			// but are unused because their bits are set.
			localConstructor.newInstance(
				id,
				publicCode,
				title,
				description,
				institution,
				institutionName,
				institutionKind,
				announcedBy,
				announcedOn,
				sourceName,
				sourceUrl,
				deadline,
				status,
				statusLabel,
				sector,
				sectorLabel,
				image,
				zone,
				zoneName,
				lga,
				lgaName,
				ward,
				wardName,
				locationLabel,
				isDelayed,
				stories,
				createdAt,
				updatedAt,
				updates,
				canVerify,
				hasVerificationEvidence,
				auditEntries,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: PromiseDeskDetail?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Writes all 32 keys in option-table order, each through the adapter for its Kotlin type;
		// nullable properties go out as null, and whether their names appear then follows the
		// writer's serializeNulls setting.
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value_.id)
		writer.name("public_code")
		stringAdapter.toJson(writer, value_.public_code)
		writer.name("title")
		stringAdapter.toJson(writer, value_.title)
		writer.name("description")
		stringAdapter.toJson(writer, value_.description)
		writer.name("institution")
		nullableIntAdapter.toJson(writer, value_.institution)
		writer.name("institution_name")
		stringAdapter.toJson(writer, value_.institution_name)
		writer.name("institution_kind")
		stringAdapter.toJson(writer, value_.institution_kind)
		writer.name("announced_by")
		stringAdapter.toJson(writer, value_.announced_by)
		writer.name("announced_on")
		nullableStringAdapter.toJson(writer, value_.announced_on)
		writer.name("source_name")
		stringAdapter.toJson(writer, value_.source_name)
		writer.name("source_url")
		stringAdapter.toJson(writer, value_.source_url)
		writer.name("deadline")
		nullableStringAdapter.toJson(writer, value_.deadline)
		writer.name("status")
		stringAdapter.toJson(writer, value_.status)
		writer.name("status_label")
		stringAdapter.toJson(writer, value_.status_label)
		writer.name("sector")
		stringAdapter.toJson(writer, value_.sector)
		writer.name("sector_label")
		stringAdapter.toJson(writer, value_.sector_label)
		writer.name("image")
		nullableStringAdapter.toJson(writer, value_.image)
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
		writer.name("location_label")
		stringAdapter.toJson(writer, value_.location_label)
		writer.name("is_delayed")
		booleanAdapter.toJson(writer, value_.is_delayed)
		writer.name("stories")
		listOfLinkedStoryAdapter.toJson(writer, value_.stories)
		writer.name("created_at")
		nullableStringAdapter.toJson(writer, value_.created_at)
		writer.name("updated_at")
		nullableStringAdapter.toJson(writer, value_.updated_at)
		writer.name("updates")
		listOfPromiseUpdateItemAdapter.toJson(writer, value_.updates)
		writer.name("can_verify")
		booleanAdapter.toJson(writer, value_.can_verify)
		writer.name("has_verification_evidence")
		booleanAdapter.toJson(writer, value_.has_verification_evidence)
		writer.name("audit_entries")
		listOfStaffAuditEntryAdapter.toJson(writer, value_.audit_entries)
		writer.endObject()
	}
}
