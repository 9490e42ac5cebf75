// Stand-in for the outside com.macrofocus.license library: the licence check's interface. Nothing here implements it.
package com.macrofocus.license

interface LicenseModel {
    enum class State { Valid }

    fun verify(): State
}
