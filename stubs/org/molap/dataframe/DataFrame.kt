// Stand-in for the outside org.molap.dataframe library: a table of rows and columns.
package org.molap.dataframe

interface DataFrame<R, C, V> {
    fun rows(): Iterable<R>
    fun getValueAt(row: R, column: C): V
}

/**
 * An in-memory table: row i holds values[i], one value per column in [columns] order.
 */
class SimpleDataFrame<C>(private val columns: List<C>, private val values: List<List<Any?>>) : DataFrame<Int, C, Any?> {
    override fun rows(): Iterable<Int> = values.indices

    override fun getValueAt(row: Int, column: C): Any? = values[row][columns.indexOf(column)]
}
