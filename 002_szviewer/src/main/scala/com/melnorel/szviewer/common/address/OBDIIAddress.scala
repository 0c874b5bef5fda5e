/*
 * A marker trait with no members that tags an Address as OBD-II.
 */
package com.melnorel.szviewer.common.address

trait OBDIIAddress extends Address
