package com.ralvovio.demo

import android.text.Html
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How prices, times and the panel's texts are shown.
 */
object PriceFormatter {
    /** Two decimals, e.g. 8.5 gives "8.50". */
    @JvmStatic
    fun format(value: Double): String = String.format(Locale.US, "%.2f", value)

    /** The value after its currency, e.g. "USD8.50". */
    @JvmStatic
    fun formatPrice(value: Double, currency: String?): String = (currency ?: "") + format(value)

    /** An amount the panel sent as text; text that is no number stays as it is. */
    @JvmStatic
    fun formatAmount(amount: String): String = amount.toDoubleOrNull()?.let { format(it) } ?: amount

    /** Milliseconds since the epoch as a local date and time. */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))

    /** The panel writes its texts in HTML. */
    @JvmStatic
    fun formatContent(content: String?): CharSequence? = content?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }
}
