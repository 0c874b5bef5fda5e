/*
 * Base for the singleton descriptors, each of which supplies only a protocol id string.
 */
package com.melnorel.szviewer.common.elm327.init

abstract class ELMProtocol(val id:String)
