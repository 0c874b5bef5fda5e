/*
 * Protocol marker whose id becomes the ATTP command argument.
 */
package com.melnorel.szviewer.common.elm327.command

abstract class ELMProtocol(val id: String)
