// Stand-in for the outside com.macrofocus.common.filter library: a set of items hidden from view.
package com.macrofocus.common.filter

fun interface FilterListener<T> {
    fun filterChanged(event: FilterEvent<T>)
}

class FilterEvent<T>

interface MutableFilter<T> {
    fun isFiltered(element: T): Boolean
    fun setFiltered(element: T, filtered: Boolean)
    fun addFilterListener(listener: FilterListener<T>)
    fun removeFilterListener(listener: FilterListener<T>)
}

class SimpleFilter<T> : MutableFilter<T> {
    private val filtered = HashSet<T>()
    private val listeners = mutableListOf<FilterListener<T>>()

    override fun isFiltered(element: T) = element in filtered

    override fun setFiltered(element: T, filtered: Boolean) {
        if (if (filtered) this.filtered.add(element) else this.filtered.remove(element)) {
            listeners.toList().forEach { it.filterChanged(FilterEvent()) }
        }
    }

    override fun addFilterListener(listener: FilterListener<T>) {
        listeners += listener
    }

    override fun removeFilterListener(listener: FilterListener<T>) {
        listeners -= listener
    }
}
