package com.melnorel.io

/**
 * Order of the bytes of a multi-byte value: NetworkOrder (most significant first) or IntelOrder
 * (least significant first).
 */
trait ByteOrder
