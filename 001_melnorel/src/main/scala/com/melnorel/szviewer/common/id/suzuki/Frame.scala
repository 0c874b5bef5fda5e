/*
 * Binds a frame number to the car and engine printed with it.
 */
package com.melnorel.szviewer.common.id.suzuki

case class Frame(number: String, car:Car, engine: Engine)
