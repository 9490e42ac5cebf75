// Stand-in for the outside com.macrofocus.common.format library: a value format (a settings type only).
package com.macrofocus.common.format

interface CPFormat<T>
