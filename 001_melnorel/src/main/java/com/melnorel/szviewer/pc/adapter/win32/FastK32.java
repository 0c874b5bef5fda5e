/*
 * Direct kernel32 bindings for opening a device, setting its comm state and timeouts, reading and
 * writing it, and controlling break, purge and escape functions.
 */
package com.melnorel.szviewer.pc.adapter.win32;

import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.W32APIOptions;

class FastK32 {

    static {
        // The Unicode options pass String arguments as UTF-16 wide strings, so file names and
        // device paths are not limited to the ANSI code page.
        Native.register(NativeLibrary.getInstance("kernel32", W32APIOptions.UNICODE_OPTIONS));
    }

    /**
     * Returns the handle that every other call here takes; CloseHandle releases it.
     */
    static native WinNT.HANDLE CreateFile(
            String fileName, int desiredAccess, int shareMode, WinBase.SECURITY_ATTRIBUTES securityAttributes,
            int creationDisposition, int flagsAndAttributes, WinNT.HANDLE templateFile
    );

    static native boolean CloseHandle(WinNT.HANDLE hObject);

    /**
     * The number of bytes actually moved is written into the IntByReference; a null OVERLAPPED
     * makes the call synchronous.
     */
    static native boolean ReadFile(WinNT.HANDLE hFile, byte[] buffer, int nNumberOfBytesToRead, IntByReference lpNumberOfBytesRead, WinBase.OVERLAPPED lpOverlapped);

    static native boolean WriteFile(WinNT.HANDLE hFile, byte[] buffer, int nNumberOfBytesToWrite, IntByReference lpNumberOfBytesWritten, WinBase.OVERLAPPED lpOverlapped);

    static native boolean SetCommTimeouts(WinNT.HANDLE hFile, WinBase.COMMTIMEOUTS lpCommTimeouts);

    /**
     * Read the current DCB first so that SetCommState changes only the fields the caller edits.
     */
    static native boolean GetCommState(WinNT.HANDLE hFile, WinBase.DCB lpDCB);

    static native boolean SetCommState(WinNT.HANDLE hFile, WinBase.DCB lpDCB);

    static native boolean EscapeCommFunction(WinNT.HANDLE hFile, int dwFunc);

    static native boolean SetCommBreak(WinNT.HANDLE hFile);

    static native boolean ClearCommBreak(WinNT.HANDLE hFile);

    static native boolean PurgeComm(WinNT.HANDLE hFile, int dwFlags);

    /**
     * Takes a WString and a char buffer of ucchMax characters, fills the buffer with target paths,
     * and returns the number of characters stored.
     */
    static native int QueryDosDeviceW(WString lpDeviceName, char[] lpTargetPath, int ucchMax);
}
