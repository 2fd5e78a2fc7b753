/*
 * Wraps the list of login accounts. Equality delegates to list equality, so order and each
 * element's equals matter.
 */
package cyridor.apps.dataclasses.videobuster.de

class DataLoginResult(
        val accounts: MutableList<DataLogin>
) {
    constructor(): this(mutableListOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataLoginResult) return false

        if (accounts != other.accounts) return false

        return true
    }

    override fun hashCode(): Int {
        return accounts.hashCode()
    }

    override fun toString(): String {
        return "DataLoginResult(accounts=$accounts)"
    }
}
