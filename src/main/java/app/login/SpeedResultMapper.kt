/*
 * Works as a function whose behaviour kind fixes: kind 0 sets kBit and mBit on a Speed in place
 * and returns Unit, and any other kind joins the name entries of a list of maps into one
 * comma-separated string.
 */
package app.login

class SpeedResultMapper constructor(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> with(input as Speed) {
            run {
                // bits divided by seconds gives kbit/s, a further /1000 gives Mbit/s
                if (contentLength > 0 && ms > 0) {
                    // Example: contentLength 125000 and ms 1000 give up 1000 and down 1, so kBit
                    // is 1000 and mBit is 1.
                    val up = 8 * contentLength / 1000f
                    val down = ms / 1000f
                    kBit = up / down
                    mBit = up / 1000 / down
                }
                Unit
            }
        }
        else -> with(input as List<Map<String, String>>) {
            run {
                var name = ""
                for (entry in this) {
                    with(entry["name"]) {
                        name = if (name.isNotEmpty()) "$name, $this" else "$name$this"
                    }
                }
                name
            }
        }
    }
    companion object {
        val speedCalculator = SpeedResultMapper(0)
        val nameJoiner = SpeedResultMapper(1)
    }
}
