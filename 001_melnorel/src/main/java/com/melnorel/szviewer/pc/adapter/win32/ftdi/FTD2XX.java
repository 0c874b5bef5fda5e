/*
 * Bindings for the ftd2xx driver library. Each call returns an int status code, and a device
 * handle is passed as an int. A caller first runs FT_CreateDeviceInfoList to get the device count,
 * then queries entries by index with FT_GetDeviceInfoDetail. It opens a device with FT_OpenEx,
 * which writes the handle into an IntByReference. With that handle it sets baud rate, data
 * characteristics, flow control, timeouts and latency, and then reads or writes. It finishes with
 * FT_Close.
 */
package com.melnorel.szviewer.pc.adapter.win32.ftdi;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

class FTD2XX {
    static {
        Native.register("ftd2xx");
    }

    static native int FT_CreateDeviceInfoList(IntByReference numDevs);

    /**
     * The index must be below the count from FT_CreateDeviceInfoList. serialNumber and description
     * must point to memory the caller allocates.
     */
    static native int FT_GetDeviceInfoDetail(int index, IntByReference flags, IntByReference type, IntByReference id, IntByReference locId, Pointer serialNumber, Pointer description, IntByReference ftHandle);

    static native int FT_OpenEx(Pointer pArg1, int flags, IntByReference ftHandle);

    static native int FT_Close(int ftHandle);

    static native int FT_GetComPortNumber(int ftHandle, IntByReference lpdwComPortNumber);

    static native int FT_SetLatencyTimer(int ftHandle, byte ucTimer);

    static native int FT_SetFlowControl(int ftHandle, short usFlowControl, byte uXon, byte uXoff);

    static native int FT_SetBaudRate(int ftHandle, int dwBaudRate);

    static native int FT_SetDataCharacteristics(int ftHandle, byte uWordLength, byte uStopBits, byte Parity);

    static native int FT_SetTimeouts(int ftHandle, int dwReadTimeout, int dwWriteTimeout);

    static native int FT_SetBitMode(int ftHandle, byte ucMask, byte ucEnable);

    static native int FT_GetBitMode(int ftHandle, ByteByReference pucMode);

    static native int FT_Purge(int ftHandle, int dwMask);

    static native int FT_SetBreakOff(int ftHandle);

    static native int FT_SetBreakOn(int ftHandle);

    static native int FT_ClrDtr(int ftHandle);

    static native int FT_SetDtr(int ftHandle);

    static native int FT_ClrRts(int ftHandle);

    static native int FT_SetRts(int ftHandle);

    /**
     * Fills the buffer behind lpBuffer and writes the number of bytes received into
     * lpdwBytesReturned. FT_GetQueueStatus reports how many bytes are waiting.
     */
    static native int FT_Read(int ftHandle, Pointer lpBuffer, int dwBytesToRead, IntByReference lpdwBytesReturned);

    /**
     * The ByteByReference overload sends a single byte; the Pointer overload sends a buffer.
     */
    static native int FT_Write(int ftHandle, ByteByReference lpBuffer, int dwBytesToWrite, IntByReference lpdwBytesWritten);

    static native int FT_Write(int ftHandle, Pointer buff, int dwBytesToWrite, IntByReference lpdwBytesWritten);

    static native int FT_GetQueueStatus(int ftHandle, IntByReference lpdwAmountInRxQueue);

    static native int FT_GetStatus(int ftHandle, IntByReference lpdwAmountInRxQueue, IntByReference lpdwAmountInTxQueue, IntByReference lpdwEventStatus);
}
