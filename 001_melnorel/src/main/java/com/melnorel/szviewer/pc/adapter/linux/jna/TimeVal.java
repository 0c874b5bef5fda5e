/*
 * Timeout for select: whole seconds in tvSec and microseconds in tvuSec, both native longs in that
 * order.
 */
package com.melnorel.szviewer.pc.adapter.linux.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Select timeout structure.
 */
public class TimeVal extends Structure {
    public NativeLong tvSec;
    public NativeLong tvuSec;

    protected List<String> getFieldOrder() {
        return Arrays.asList("tvSec","tvuSec");
    }
}
