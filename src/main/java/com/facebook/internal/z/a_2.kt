package com.facebook.internal.z

/**
 * It is the class represents the gatekeeper data.
 */
class a_2(
    /**
     * The name of the gatekeeper.
     */
    val name: String,

    /**
     * The value of the gatekeeper.
     */
    val value: Boolean
) {
    /**
     * Two gatekeepers are equal only when both name and value match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is a_2) return false
        if (name != other.name) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // Hash matches equals; for example, a name hashing to h with value true gives h * 31 + 1.
        return name.hashCode() * 31 + if (value) 1 else 0
    }

    override fun toString(): String {
        return "GateKeeper(name=$name, value=$value)"
    }
}
