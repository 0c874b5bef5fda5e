/*
 * Fix3DMode is a singleton FixMode value, distinct from Fix2DMode and NoFixMode.
 */
package com.melnorel.gps

case object Fix3DMode extends FixMode
