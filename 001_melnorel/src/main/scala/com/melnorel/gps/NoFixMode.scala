/*
 * NoFixMode is a singleton FixMode value; being a case object, it is serializable.
 */
package com.melnorel.gps

case object NoFixMode extends FixMode
