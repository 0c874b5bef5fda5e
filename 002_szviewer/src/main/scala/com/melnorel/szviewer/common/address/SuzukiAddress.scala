/*
 * Adds no members to Address; it only marks a type as this kind of address.
 */
package com.melnorel.szviewer.common.address

trait SuzukiAddress extends Address
