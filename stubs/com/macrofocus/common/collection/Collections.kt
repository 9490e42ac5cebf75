// Stand-in for the outside com.macrofocus.common.collection library: sorted sets and array copies.
package com.macrofocus.common.collection

typealias SortedSet<E> = java.util.TreeSet<E>

fun <T> arraycopy(src: Array<T>, srcPos: Int, dest: Array<T>, destPos: Int, length: Int) = System.arraycopy(src, srcPos, dest, destPos, length)
