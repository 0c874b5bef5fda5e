/*
 * Bit set of file descriptors for select, stored as an array of native longs with one bit per
 * descriptor. set and clear work on a single bit, isSet tests one, and zero clears them all.
 */
package com.melnorel.szviewer.pc.adapter.linux.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Collections;
import java.util.List;

/**
 * File descriptor table bitmask.
 */
public class FDSet extends Structure {
    /**
     * Bits per array word: 64 with an 8-byte NativeLong, which gives (1024 + 63) / 64 = 16 words.
     */
    private static final int NFDBITS = NativeLong.SIZE * 8;
    private static final int COUNT = 1024;
    public NativeLong[] fdArray = new NativeLong[(COUNT + NFDBITS - 1) / NFDBITS];

    public FDSet() {
        // Each element starts as a zero NativeLong; without this loop, set and isSet would hit
        // null.
        for (int i = 0; i < fdArray.length; i++) {
            fdArray[i] = new NativeLong();
        }
    }

    protected List<String> getFieldOrder() {
        return Collections.singletonList("fdArray");
    }

    public void set(int fd) {
        // With 64-bit words, fd 70 falls in word 1 at bit 6. An fd of 1024 or higher indexes past
        // the array and throws.
        fdArray[fd / NFDBITS].setValue(fdArray[fd / NFDBITS].longValue() | (1L << (fd % NFDBITS)));
    }

    public boolean isSet(int fd) {
        return (fdArray[fd / NFDBITS].longValue() & (1L << (fd % NFDBITS))) != 0;
    }

    public void zero() {
        for (NativeLong fd : fdArray) {
            fd.setValue(0L);
        }
    }

    public void clear(int fd) {
        fdArray[fd / NFDBITS].setValue(fdArray[fd / NFDBITS].longValue() & (~(1L << (fd % NFDBITS))));
    }
}
