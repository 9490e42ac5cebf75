// Stand-in for the outside com.macrofocus.common.properties library: properties layered over a parent's.
package com.macrofocus.common.properties

/**
 * Each property reads its own override while [overrideFlag] is on and an override has been set,
 * else the parent's value. Setting a value sets the override; [reset] clears all of them. The
 * listeners hear changes of the overrides and of the parent.
 */
open class OverrideProperties(private val parent: MutableProperties<String>, private val overrideFlag: MutableProperty<Boolean>) : AbstractProperties<String>() {
    private val overrides = LinkedHashMap<String, Any?>()

    init {
        parent.addPropertiesListener { name, _ -> firePropertyChanged(name!!) }
    }

    inner class OverrideProperty(private val key: String, private val parentProperty: MutableProperty<Any?>) : MutableProperty<Any?> {
        override var value: Any?
            get() = if (overrideFlag.value && overrides.containsKey(key)) overrides[key] else parentProperty.value
            set(value) {
                if (!overrides.containsKey(key) || overrides[key] != value) {
                    overrides[key] = value
                    firePropertyChanged(key)
                }
            }

        val overrideValue: Any?
            get() = overrides[key]
    }

    /**
     * Fails for a key that the parent lacks.
     */
    override fun getProperty(key: String?): OverrideProperty = OverrideProperty(key!!, parent.getProperty(key))

    fun reset() {
        val keys = overrides.keys.toList()
        overrides.clear()
        keys.forEach { firePropertyChanged(it) }
    }
}
