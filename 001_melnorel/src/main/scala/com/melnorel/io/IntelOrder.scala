/*
 * IntelOrder is a singleton ByteOrder value, distinguished from NetworkOrder by identity.
 */
package com.melnorel.io

case object IntelOrder extends ByteOrder
