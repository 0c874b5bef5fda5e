/*
 * Count-and-pointer pair: numOfBytes gives the length of the byte buffer that bytePointer
 * addresses, in that field order.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Byte list structure.
 */
public class SByteArray extends Structure {

    public int numOfBytes;
    public Pointer bytePointer;

    public List<String> getFieldOrder() {
        return Arrays.asList("numOfBytes", "bytePointer");
    }
}
