/*
 * Current is a singleton Type value; as a case object it matches by identity.
 */
package com.melnorel.dmm

case object Current extends Type
