/*
 * Count-and-pointer structure for a list of configuration entries. n should equal the number of
 * entries that the array pointer addresses.
 */
package com.melnorel.szviewer.pc.adapter.win32.passthru;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SConfigList extends Structure {

    public int numOfParams;
    public Pointer configs;

    public SConfigList(int n, Pointer array) {
        super();
        numOfParams = n;
        configs = array;
    }

    protected List<String> getFieldOrder() {
        return Arrays.asList("numOfParams", "configs");
    }
}
