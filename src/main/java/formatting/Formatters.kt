package formatting

import accountsync.CastHelper
import java.text.NumberFormat

/**
 * Number formats for the title texts.
 */
object Formatters {
    /** Two digits, e.g. 7 as "07", for the countdown parts. */
    @JvmField val timeFormat: NumberFormat = CastHelper.twoDigitFormat
}
