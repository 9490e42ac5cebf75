// Stand-in for the outside com.macrofocus.common.collection library: orders values of any type.
package com.macrofocus.common.collection

/**
 * Numbers compare by value and comparable values of one class by their natural order; values of
 * different classes are ordered by class name.
 */
class UniversalComparator : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int = when {
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a.javaClass == b.javaClass -> (a as Comparable<Any>).compareTo(b)
        else -> a.javaClass.name.compareTo(b.javaClass.name)
    }
}
