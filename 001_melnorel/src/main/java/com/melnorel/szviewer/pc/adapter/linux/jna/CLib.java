/*
 * Maps the libc calls needed to open a terminal device, set it up through termios (tcgetattr,
 * cfmakeraw, the speed setters, tcsetattr), move bytes with read, write and select, and close it.
 */
package com.melnorel.szviewer.pc.adapter.linux.jna;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Platform;

/**
 * Libc mappings.
 */
public class CLib {
    static {
        // Direct mapping: on first use of the class, each native method below is bound to the libc
        // function with the same name.
        Native.register(NativeLibrary.getInstance(Platform.C_LIBRARY_NAME));
    }

    /**
     * These flag values are fixed here, not read from system headers, and are meant to be combined
     * with bitwise OR.
     */
    public static int O_RDWR = 2;
    public static int O_NOCTTY = 256;
    public static int O_NONBLOCK = 2048;
    public static int TCSANOW = 0;

    public static int CLOCAL = 2048;
    public static int CREAD = 128;

    public static int CSTOPB = 64;
    public static int PARENB = 256;
    public static int CS8 = 48;
    public static int CSIZE = 48;

    public static int ICANON = 2;
    public static int ECHO = 8;
    public static int ISIG = 1;
    public static int OPOST = 1;

    public static native String strerror(int errnum);

    public static native int open(String path, int flags);

    public static native int close(int fd);

    public static native void cfmakeraw(Termios term);

    public static native int cfsetospeed(Termios termios, int flags);

    public static native int cfsetispeed(Termios termios, int flags);

    public static native int tcgetattr(int fd, Termios term);

    public static native int tcsetattr(int fd, int options, Termios term);

    public static native SizeT write(int fd, byte[] arr, SizeT size);

    public static native SizeT read(int fd, byte[] arr, SizeT size);

    /**
     * FDSet and TimeVal are written to native memory before the call and read back after it, so
     * bits left set afterwards can be tested with isSet.
     */
    public static native int select(int n, FDSet readfds, FDSet writefds, FDSet exceptfds, TimeVal timeout);
}
