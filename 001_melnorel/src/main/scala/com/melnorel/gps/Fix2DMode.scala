/*
 * Fix2DMode is a singleton FixMode value whose toString yields its own name.
 */
package com.melnorel.gps

case object Fix2DMode extends FixMode
