/*
 * Builds a small sales table, groups it by region and then country, and shows it as a tree map in
 * a window. Sales give the sizes, Margin gives the colours, Product gives the labels, and the
 * tooltips show three columns. The settings are filled first, and the model is then built from the
 * table and those settings. The Swing view and frame are created later, on the event dispatch
 * thread.
 */
package com.zalrora.example

import com.zalrora.DefaultTreeMapModel
import com.zalrora.DefaultTreeMapSettings
import com.zalrora.SwingTreeMapView
import javax.swing.JFrame
import javax.swing.SwingUtilities
import org.molap.dataframe.SimpleDataFrame

/**
 * Shows the tree map of a small table of sales in a window.
 */
fun main() {
    // Twelve rows. Grouping by Region and then Country gives three regions, sized by summing
    // Sales: Europe 960, Asia 790, America 740.
    val dataFrame = SimpleDataFrame(listOf("Region", "Country", "Product", "Sales", "Margin"), listOf(
            listOf("Europe", "France", "Cheese", 120, 0.30),
            listOf("Europe", "France", "Wine", 200, 0.45),
            listOf("Europe", "Germany", "Beer", 150, 0.25),
            listOf("Europe", "Germany", "Cars", 400, 0.10),
            listOf("Europe", "Italy", "Pasta", 90, 0.35),
            listOf("Asia", "Japan", "Cameras", 300, 0.20),
            listOf("Asia", "Japan", "Tea", 60, 0.50),
            listOf("Asia", "China", "Phones", 350, 0.15),
            listOf("Asia", "China", "Silk", 80, 0.40),
            listOf("America", "USA", "Software", 500, 0.60),
            listOf("America", "USA", "Corn", 110, 0.05),
            listOf("America", "Brazil", "Coffee", 130, 0.30)))
    val settings = DefaultTreeMapSettings<String>()
    settings.groupByColumns = listOf("Region", "Country")
    settings.sizeColumn = "Sales"
    settings.colorColumn = "Margin"
    settings.labelsColumns = listOf("Product")
    settings.toolTipColumns = listOf("Product", "Sales", "Margin")
    // The settings are complete before the model exists, so the constructor groups, colours and
    // sizes everything in one pass. The layout also needs a dimension, which nothing here sets.
    val model = DefaultTreeMapModel(dataFrame, settings)

    // Swing components must be created on the event dispatch thread, so the view and frame are
    // built inside invokeLater.
    SwingUtilities.invokeLater {
        // The type arguments must match the model: its Node type with Int rows, Int rows, and
        // String column names.
        val view = SwingTreeMapView<DefaultTreeMapModel.Node<Int>, Int, String>()
        view.model = model
        val frame = JFrame("Tree map")
        frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
        frame.contentPane.add(view.nativeComponent)
        frame.setSize(800, 600)
        frame.isVisible = true
    }
}
