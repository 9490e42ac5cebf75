// Stand-in for the outside com.macrofocus.common.selection library: selection of any number of items.
package com.macrofocus.common.selection

fun interface SelectionListener<T> {
    fun selectionChanged(e: SelectionEvent<T>)
}

class SelectionEvent<T>

interface MutableSelection<T> : Iterable<T> {
    val isActive: Boolean
    val selectedCount: Int
    val selectedSet: Set<T>
    fun setSelectedIterable(items: Iterable<T>)
    fun addSelectionListener(listener: SelectionListener<T>)
    fun removeSelectionListener(listener: SelectionListener<T>)
}

class SimpleSelection<T> : MutableSelection<T> {
    private val selection = LinkedHashSet<T>()
    private val listeners = mutableListOf<SelectionListener<T>>()

    override val isActive get() = selection.isNotEmpty()
    override val selectedCount get() = selection.size
    override val selectedSet: Set<T> get() = selection.toSet()

    override fun iterator() = selectedSet.iterator()

    override fun setSelectedIterable(items: Iterable<T>) {
        val wanted = items.distinct()
        if (wanted != selection.toList()) {
            selection.clear()
            selection += wanted
            listeners.toList().forEach { it.selectionChanged(SelectionEvent()) }
        }
    }

    override fun addSelectionListener(listener: SelectionListener<T>) {
        listeners += listener
    }

    override fun removeSelectionListener(listener: SelectionListener<T>) {
        listeners -= listener
    }
}
