/*
 * Converts ResourceCatalog to and from a JSON object with one "resources" array. Each element is
 * delegated to the ResourceSpec list adapter obtained from Moshi. When the key is present the
 * plain constructor is used. When it is absent, a cached reflective default-arguments constructor
 * supplies the empty-list default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceCatalogJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceCatalog>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resources")

  /**
   * The parameterized List<ResourceSpec> type makes Moshi resolve an element adapter for
   * ResourceSpec.
   */
  private val listOfResourceSpecAdapter: JsonAdapter<List<ResourceSpec>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceSpec::class.java),
      emptySet(), "resources")

  @Volatile
  private var constructorRef: Constructor<ResourceCatalog>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResourceCatalog").append(')') }

  override fun fromJson(reader: JsonReader): ResourceCatalog {
    var resources: List<ResourceSpec>? = null
    // Bit 0x1 stands for resources, the only parameter. It stays set when the key is absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // "resources": null is rejected rather than treated as empty.
          resources = listOfResourceSpecAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resources", "resources", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown keys are dropped along with their whole value, including nested arrays or
          // objects.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"resources":[]} clears bit 0x1, giving ~0x1, so the cast is sound. {} keeps -1
    // and goes to the reflective path.
    if (mask0 == 0x00000001.inv()) {
      @Suppress("UNCHECKED_CAST")
      return ResourceCatalog(
        resources = resources as List<ResourceSpec>
      )
    } else {
      // The lookup happens once per adapter instance. Later calls reuse the stored constructor.
      val localConstructor = this.constructorRef ?:
          ResourceCatalog::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      return localConstructor.newInstance(
          resources,
          mask0,
          null
      )
    }
  }

  /**
   * A null catalog throws instead of writing JSON null. Otherwise resources is always written,
   * even when empty.
   */
  override fun toJson(writer: JsonWriter, value_: ResourceCatalog?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources")
    listOfResourceSpecAdapter.toJson(writer, value_.resources)
    writer.endObject()
  }
}
