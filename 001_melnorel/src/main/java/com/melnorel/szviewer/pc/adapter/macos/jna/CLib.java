/*
 * Binds C library functions straight to static native methods for serial-port work on macOS: open
 * a device, set raw mode and speeds on a termios, apply it, wait with select, then read, write and
 * close. The constants are the macOS values of the open flags and termios bits these calls take.
 */
package com.melnorel.szviewer.pc.adapter.macos.jna;

import com.melnorel.szviewer.pc.adapter.linux.jna.FDSet;
import com.melnorel.szviewer.pc.adapter.linux.jna.TimeVal;
import com.sun.jna.NativeLong;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;

/**
 * Libc mappings with the macOS flag values.
 */
public class CLib {
    static {
        // Registers each native method of this class against libc when the class loads, so no call
        // works before this block has run.
        Native.register(NativeLibrary.getInstance(Platform.C_LIBRARY_NAME));
    }

    public static int O_RDWR = 0x2;
    public static int O_NOCTTY = 0x20000;
    public static int O_NONBLOCK = 0x4;
    public static int TCSANOW = 0;

    public static int CLOCAL = 0x8000;
    public static int CREAD = 0x800;

    public static int CSTOPB = 0x400;
    public static int PARENB = 0x1000;
    /**
     * CS8 equals CSIZE here, since eight data bits fill the whole size field.
     */
    public static int CS8 = 0x300;
    public static int CSIZE = 0x300;

    public static int ICANON = 0x100;
    public static int ECHO = 0x8;
    public static int ISIG = 0x80;
    public static int OPOST = 0x1;

    public static native String strerror(int errnum);

    public static native int open(String path, int flags);

    public static native int close(int fd);

    public static native void cfmakeraw(Termios term);

    public static native int cfsetospeed(Termios termios, NativeLong speed);

    public static native int cfsetispeed(Termios termios, NativeLong speed);

    public static native int tcsetattr(int fd, int options, Termios term);

    public static native SizeT write(int fd, byte[] arr, SizeT size);

    public static native SizeT read(int fd, byte[] arr, SizeT size);

    /**
     * The fd_set and timeval layouts of the Linux mapping fit macOS on 64-bit systems.
     */
    public static native int select(int n, FDSet readfds, FDSet writefds, FDSet exceptfds, TimeVal timeout);
}
