/*
 * The instance methods only forward to the companion, which holds the logic and the pattern table.
 * A named format goes through the table to a skeleton that the platform reorders for the locale,
 * and SimpleDateFormat then formats it; a null or unknown name falls back to the locale's medium
 * date. The locale is the configuration's first one, or the JVM default.
 */
package formatting

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats the dates of vouchers, subscriptions and reward points. A format name picks a pattern
 * ("format_day_month" gives e.g. "5 Mar"); [flags] are the DateUtils flags of relative times
 * (10: weekday, no year).
 */
class DateFormatHelper(private val flags: Int = DateUtils.FORMAT_SHOW_DATE) {

    /** The medium date, e.g. "5 Mar 2026". */
    fun formatDate(context: Context, date: Date): String = Companion.formatDate(context, date)

    fun formatDate(context: Context, date: Date, time: Long?, formatName: String?, relative: Boolean): String =
        Companion.formatDate(context, date, time, formatName, relative)

    /** The date in the named pattern, or the medium date without a name. */
    fun format(context: Context, date: Date, time: Long? = null, formatName: String? = null): String =
        Companion.formatDate(context, date, time, formatName, false)

    fun toTimestamp(date: Date): Long = date.time

    /** Whole hours from now until [date], negative once it has passed. */
    fun hoursUntil(date: Date): Long = TimeUnit.MILLISECONDS.toHours(date.time - System.currentTimeMillis())

    /** "In 5 hours" within a day, else the date in [flags], e.g. "Tue, 5 Mar". */
    fun formatRelativeTime(context: Context, time: Date, hours: Long?): String =
        if (hours != null && hours < 24) {
            // Any hours below 24, including negative ones for past times, give a span counted in
            // hours; a null hours always takes the flags branch.
            DateUtils.getRelativeTimeSpanString(time.time, System.currentTimeMillis(), DateUtils.HOUR_IN_MILLIS).toString()
        } else {
            DateUtils.formatDateTime(context, time.time, flags)
        }

    companion object {
        /**
         * The values are skeletons, not final patterns; they pick only which fields appear.
         */
        private val patterns = mapOf(
            "format_day_month" to "d MMM",
            "format_day_month_year" to "d MMM yyyy",
            "format_weekday_day_month_year" to "EEE d MMM yyyy",
        )

        fun formatDate(context: Context, date: Date): String =
            DateFormat.getDateInstance(DateFormat.MEDIUM, locale(context)).format(date)

        /** The time the date is judged by when formatted relative to today. */
        fun getDateStyle(date: Date): Long = date.time

        /**
         * The date in the named pattern; with [relative], today and tomorrow are named instead
         * (from [time], or the date itself).
         */
        fun formatDate(context: Context, date: Date, time: Long?, formatName: String?, relative: Boolean): String {
            // time steers only the today and tomorrow check; the pattern branch always formats
            // date itself.
            val millis = time ?: date.time
            // Tomorrow is caught by stepping back a day: tomorrow noon minus 24 hours is today
            // noon, which isToday accepts.
            if (relative && (DateUtils.isToday(millis) || DateUtils.isToday(millis - DateUtils.DAY_IN_MILLIS))) {
                return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
            }
            val pattern = patterns[formatName] ?: return formatDate(context, date)
            val locale = locale(context)
            // getBestDateTimePattern orders the fields for the locale, so "d MMM" becomes "MMM d"
            // for US English.
            return SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, pattern), locale).format(date)
        }

        private fun locale(context: Context): Locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
    }
}
