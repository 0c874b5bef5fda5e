/*
 * A car model name that ID summaries group frames under.
 */
package com.melnorel.szviewer.common.id.suzuki

case class Car(name: String)
