/*
 * NetworkOrder is a singleton ByteOrder value whose toString yields its own name.
 */
package com.melnorel.io

case object NetworkOrder extends ByteOrder
