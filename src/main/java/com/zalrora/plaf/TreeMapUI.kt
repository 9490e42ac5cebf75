/*
 * Empty base type for Swing delegates that paint tree map components.
 */
package com.zalrora.plaf

import javax.swing.plaf.ComponentUI

open class TreeMapUI : ComponentUI()
