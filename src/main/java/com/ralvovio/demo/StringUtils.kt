package com.ralvovio.demo

/**
 * Null counts as empty in isEmpty, and coalesce gives "" when every value is null or empty.
 */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The first value that is not empty, or "". */
    @JvmStatic
    fun coalesce(values: Array<String?>): String = StringHelper.resolve(*values)
}

/** The text, or the default when there is none. */
fun String?.value(default: String): String = this ?: default

/** The keys of a comma separated list. */
fun String?.splitKeys(): Collection<String> = this?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
