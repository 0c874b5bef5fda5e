/*
 * JNA mirror of the Linux termios struct, passed by reference to native terminal calls.
 */
package com.melnorel.szviewer.pc.adapter.linux.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * glibc struct termios.
 */
public class Termios extends Structure {
    public int c_iflag;
    public int c_oflag;
    public int c_cflag;
    public int c_lflag;
    public byte c_line;
    /**
     * The array length fixes how many bytes JNA reserves for c_cc.
     */
    public byte[] c_cc = new byte[32];
    public int c_ispeed;
    public int c_ospeed;

    /**
     * JNA lays the fields out in this order, so it must match the C struct; a reorder would
     * misplace every later field.
     */
    protected List<String> getFieldOrder() {
        return Arrays.asList("c_iflag", "c_oflag", "c_cflag", "c_lflag", "c_line", "c_cc", "c_ispeed", "c_ospeed");
    }
}
