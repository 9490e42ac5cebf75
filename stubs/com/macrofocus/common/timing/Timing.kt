// Stand-in for the outside com.macrofocus.common.timing library: a timing context (a type only here).
package com.macrofocus.common.timing

class Timing
