/*
 * An engine model code printed after each frame number.
 */
package com.melnorel.szviewer.common.id.suzuki

case class Engine(model: String)
