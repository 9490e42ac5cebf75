// Stand-in for the outside com.macrofocus.common.collection library: orders values of any type.
package com.macrofocus.common.collection

/**
 * Values of one comparable class keep their natural order; numbers compare by value; otherwise
 * values are ordered by class name, then by text.
 */
class UniversalComparator : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a.javaClass == b.javaClass && a is Comparable<*> -> (a as Comparable<Any>).compareTo(b)
        a.javaClass != b.javaClass -> a.javaClass.name.compareTo(b.javaClass.name)
        else -> a.toString().compareTo(b.toString())
    }
}
