/*
 * JNA mirror of the macOS termios struct, passed by reference to cfmakeraw, the speed setters and
 * tcsetattr in CLib.
 */
package com.melnorel.szviewer.pc.adapter.macos.jna;

import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * macOS struct termios: tcflag_t and speed_t are unsigned longs, 20 control characters.
 */
public class Termios extends Structure {
    public NativeLong c_iflag = new NativeLong();
    public NativeLong c_oflag = new NativeLong();
    public NativeLong c_cflag = new NativeLong();
    public NativeLong c_lflag = new NativeLong();
    public byte[] c_cc = new byte[20];
    public NativeLong c_ispeed = new NativeLong();
    public NativeLong c_ospeed = new NativeLong();

    /**
     * The order must match the C struct; unlike the Linux layout, there is no c_line byte between
     * c_lflag and c_cc.
     */
    protected List<String> getFieldOrder() {
        return Arrays.asList("c_iflag", "c_oflag", "c_cflag", "c_lflag", "c_cc", "c_ispeed", "c_ospeed");
    }
}
