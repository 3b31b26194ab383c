/*
 * Converts LgaNewsDetail to and from a JSON object. Each of its seven keys is handed to a Moshi
 * adapter that is resolved once, when this adapter is built. Reading accepts the keys in any order
 * and records each key it sees in a bitmask. It then builds the result through the plain
 * constructor when all seven keys were present, or otherwise through a reflective defaults
 * constructor that is cached across calls. Writing emits all seven keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.briberel.mobile.data.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LgaNewsDetailJsonAdapter(moshi: Moshi) : JsonAdapter<LgaNewsDetail>() {

    /**
     * Cached reflective handle on the defaults constructor. It is volatile so other threads see
     * the stored value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LgaNewsDetail>? = null

    /**
     * The key order here fixes the index that selectName returns, and the when branches in
     * fromJson match that index by position, so reordering means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lga", "story_total", "stories", "promise_counts", "project_counts",
        "recent_promises", "recent_projects",
    )

    private val lgaInfoAdapter: JsonAdapter<LgaInfo> = moshi.adapter(LgaInfo::class.java, emptySet(), "lga")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "story_total")
    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(), "stories")
    /**
     * This one adapter serves both promise_counts and project_counts. The boxed Int type is used
     * because a generic type argument can't be a primitive.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
            emptySet(),
            "promise_counts",
        )
    private val listOfPromiseItemAdapter: JsonAdapter<List<PromiseItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PromiseItem::class.java), emptySet(), "recent_promises")
    private val listOfProjectItemAdapter: JsonAdapter<List<ProjectItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProjectItem::class.java), emptySet(), "recent_projects")

    override fun toString(): String = "GeneratedJsonAdapter(LgaNewsDetail)"

    override fun fromJson(reader: JsonReader): LgaNewsDetail {
        reader.beginObject()
        // Starts with every bit set. Each key that is read clears its own bit, from 0x1 for lga up
        // to 0x40 for recent_projects.
        var mask0 = -1
        var lga: LgaInfo? = null
        var storyTotal: Int = 0
        var stories: List<Article>? = null
        var promiseCounts: Map<String, Int>? = null
        var projectCounts: Map<String, Int>? = null
        var recentPromises: List<PromiseItem>? = null
        var recentProjects: List<ProjectItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for lga is stored as is and still clears its bit, whereas the
                    // other keys throw on an explicit null.
                    lga = lgaInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    storyTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story_total", "story_total", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    stories = listOfArticleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    promiseCounts = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promise_counts", "promise_counts", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    projectCounts = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project_counts", "project_counts", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    recentPromises = listOfPromiseItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recent_promises", "recent_promises", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    recentProjects = listOfProjectItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recent_projects", "recent_projects", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A cleared bit marks a field read from JSON; fields still set fall back to the constructor defaults.
        if (mask0 == -128) {
            // -128 is -1 with the low seven bits cleared, which means every key appeared, so the
            // non-null assertions hold and no default is needed.
            return LgaNewsDetail(
                lga = lga,
                story_total = storyTotal,
                stories = stories!!,
                promise_counts = promiseCounts!!,
                project_counts = projectCounts!!,
                recent_promises = recentPromises!!,
                recent_projects = recentProjects!!,
            )
        }
        // Reached when some key was missing. For example, JSON without stories leaves only bit 0x4
        // of the low seven set, so mask0 is -124, and the constructor taking the fields plus that
        // int mask and a marker fills stories from its default. The lookup runs once and is then
        // reused.
        val localConstructor: Constructor<LgaNewsDetail> = this.constructorRef
            ?: LgaNewsDetail::class.java.getDeclaredConstructor(
                LgaInfo::class.java, Int::class.javaPrimitiveType, List::class.java, Map::class.java,
                Map::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Fields that were never read are passed as null or 0, and the mask tells the constructor
        // to use their defaults instead. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            lga, storyTotal, stories, promiseCounts, projectCounts, recentPromises, recentProjects, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LgaNewsDetail?) {
        // Null is rejected rather than written, so callers that need a JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written on each call, in the same order as options, whatever its value.
        writer.beginObject()
        writer.name("lga"); lgaInfoAdapter.toJson(writer, value_.lga)
        writer.name("story_total"); intAdapter.toJson(writer, value_.story_total)
        writer.name("stories"); listOfArticleAdapter.toJson(writer, value_.stories)
        writer.name("promise_counts"); mapOfStringIntAdapter.toJson(writer, value_.promise_counts)
        writer.name("project_counts"); mapOfStringIntAdapter.toJson(writer, value_.project_counts)
        writer.name("recent_promises"); listOfPromiseItemAdapter.toJson(writer, value_.recent_promises)
        writer.name("recent_projects"); listOfProjectItemAdapter.toJson(writer, value_.recent_projects)
        writer.endObject()
    }
}
