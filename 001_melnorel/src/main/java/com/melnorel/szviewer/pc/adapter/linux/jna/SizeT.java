/*
 * Native size_t, sized by Native.SIZE_T_SIZE to fit the running platform; the no-argument
 * constructor holds zero.
 */
package com.melnorel.szviewer.pc.adapter.linux.jna;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;

/**
 * Native size_t.
 */
public class SizeT extends IntegerType {
    public SizeT() {
        this(0);
    }

    public SizeT(long value) {
        super(Native.SIZE_T_SIZE, value);
    }
}
