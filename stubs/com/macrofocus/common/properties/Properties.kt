// Stand-in for the outside com.macrofocus.common.properties library: named, observable values.
package com.macrofocus.common.properties

fun interface PropertiesListener<in K> {
    fun propertyChanged(name: K?, event: PropertyEvent<Any>)
}

class PropertyEvent<T>

interface MutableProperty<T> {
    var value: T
}

class SimpleProperty<T>(override var value: T) : MutableProperty<T>

/**
 * A set of properties by name whose listeners hear every change of any of them.
 */
interface MutableProperties<K> {
    fun getProperty(key: K?): MutableProperty<Any?>
    fun addPropertiesListener(listener: PropertiesListener<K>)
    fun removePropertiesListener(listener: PropertiesListener<K>)
}

abstract class AbstractProperties<K> : MutableProperties<K> {
    private val listeners = mutableListOf<PropertiesListener<K>>()

    override fun addPropertiesListener(listener: PropertiesListener<K>) {
        listeners += listener
    }

    override fun removePropertiesListener(listener: PropertiesListener<K>) {
        listeners -= listener
    }

    protected fun firePropertyChanged(key: K) {
        listeners.toList().forEach { it.propertyChanged(key, PropertyEvent()) }
    }
}

class SimpleProperties<K> : AbstractProperties<K>() {
    private val properties = LinkedHashMap<K, MutableProperty<Any?>>()

    /**
     * Adds a property under [key] and returns it; setting its value to a different one notifies
     * the listeners of these properties.
     */
    fun <T> addProperty(key: K, initial: T): MutableProperty<T> {
        val property = object : MutableProperty<Any?> {
            override var value: Any? = initial
                set(value) {
                    if (field != value) {
                        field = value
                        firePropertyChanged(key)
                    }
                }
        }
        properties[key] = property
        @Suppress("UNCHECKED_CAST")
        return property as MutableProperty<T>
    }

    override fun getProperty(key: K?): MutableProperty<Any?> =
            properties[key] ?: throw IllegalArgumentException("Unknown property $key")
}
