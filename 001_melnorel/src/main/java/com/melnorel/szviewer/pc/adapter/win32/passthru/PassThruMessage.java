/*
 * Fixed-layout message: six int header fields and a 4128-byte payload, of which only the first
 * dataSize bytes are valid.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Win32 passthru message.
 */
public class PassThruMessage extends Structure {
    public int protocolID = 0;
    public int rxStatus = 0;
    public int txFlags = 0;
    public int timestamp = 0;
    public int dataSize = 0;
    public int extraDataIndex = 0;
    public byte[] data = new byte[4128];

    public List<String> getFieldOrder() {
        return Arrays.asList("protocolID", "rxStatus", "txFlags", "timestamp", "dataSize", "extraDataIndex", "data");
    }

    public byte[] get() {
        byte[] ret = new byte[dataSize];
        System.arraycopy(data, 0, ret, 0, dataSize);
        return ret;
    }

    /**
     * Appends one checksum byte: the low 8 bits of the byte sum. Summing signed bytes gives the
     * same value modulo 256, so 0x80 plus 0x80 gives 0x00. A dataSize above 4128 makes arraycopy
     * throw.
     */
    public byte[] addCheckSumAndGet() {
        byte[] ret = new byte[dataSize + 1];
        System.arraycopy(data, 0, ret, 0, dataSize);
        int sum = 0;
        for (int i = 0; i < dataSize; i++) {
            sum += ret[i];
        }
        ret[dataSize] = (byte)(sum & 0xFF);
        return ret;
    }
}
