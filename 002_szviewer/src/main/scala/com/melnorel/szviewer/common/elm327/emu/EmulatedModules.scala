/*
 * Builds an in-memory set of emulated modules keyed by address, each backed by a ModuleData filled
 * with fixed ID and data records, randomised live-data changes and DTC entries. The companion
 * object's factories each create a fresh ModuleData, and the class constructor registers them, so
 * every EmulatedModules instance holds its own module state. Lookups go through get, which pairs
 * the requested address with its data.
 */
package com.melnorel.szviewer.common.elm327.emu

import com.melnorel.szviewer.common.address.Address
import com.melnorel.szviewer.common.address.kline.{ABSFiveBaudKWPAddress, ABSKWPAddress, ATFiveBaudKWPAddress, ATKWPAddress, EngineKWPAddress, MeterKWPAddress, SRSFiveBaudKWPAddress, SRSKWPAddress}

import scala.collection.mutable

final class EmulatedModules {
    /**
     * Public and mutable: add overwrites any existing entry for an equal address, and callers
     * holding map can change it directly.
     */
    val map:mutable.HashMap[Address,ModuleData] = new mutable.HashMap[Address, ModuleData]()

    def add(address: Address, moduleData: ModuleData): Unit = map(address) = moduleData

    // Fast-init and five-baud addresses of a module share the same data
    locally {
        add(EngineKWPAddress, EmulatedModules.newEngine())

        val at = EmulatedModules.newAT()
        add(ATKWPAddress, at)
        add(ATFiveBaudKWPAddress, at)

        val abs = EmulatedModules.newABS()
        add(ABSKWPAddress, abs)
        add(ABSFiveBaudKWPAddress, abs)

        val srs = EmulatedModules.newSRS()
        add(SRSKWPAddress, srs)
        add(SRSFiveBaudKWPAddress, srs)

        add(MeterKWPAddress, EmulatedModules.newMeter())
    }

    /**
     * Returns None for any address not registered in the constructor; otherwise the result carries
     * the requested address, so a five-baud lookup of a shared module still reports the five-baud
     * address.
     */
    def get(address: Address): Option[AddressModuleData] = {
        val option = map.get(address)
        if (!option.isEmpty)
            Some(AddressModuleData(address, option.get))
        else
            None
    }
}

object EmulatedModules {
    def newEngine(): ModuleData = {
        val d = new ModuleData

        d.addId("89", "00 00 00 00")
        d.addId("8A", "33 33 39 32 30 2D 37 36 4A 41 2A 00 00 00 00 00")
        d.addId("8B", "33 33 39 32 30 2D 37 36 4A 41 2A")
        d.addId("8D", "00 00")
        d.addId("91", "33 33 39 32 30 2D 37 36 4A 41 2A 00 00 00 00 00")
        d.addId("95", "00 00")
        d.addId("9A", "33 33 39 32 30 2D 38 31 41 4A 00 00 00 00 00 00")
        d.addData("00", "FF FF FF FF FF FF FF FF FF FF FF 02 FF 0E 59 8A 92 FF FF 1F 0E 08 00 95 3A 00 CD 00 FF 44 FF FF FF FF FF 73 25 0C 64 FF FF C2 48 00 AA FF FF 9C FF B2 00 00 FF FF 00 FF FF FF FF FF FF FF FF FF FF 12 18 00 01 FF")
        d.addData("02", "00 00 00 00 00 00 00 FF FF FF FF FF FF FF FF FF FF FF FF 80 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")

        // The base values match the bytes at the same offsets of the "00" record above, e.g.
        // offset 49 holds B2 (178) and offset 23 holds 95 (149); toByte keeps the low eight bits,
        // so 178 is stored as the signed byte -78 with the same bit pattern.
        d.addLiveData(0x00) { bytes =>
            bytes(49)   = ((178 + d.rndPlusMinusOne).toByte)
            // nextInt(6) - 3 yields an offset from -3 to 2 if nextInt(n) returns 0 to n-1, so this
            // byte ranges from 5 to 10 around the record's 08.
            bytes(21)   = ((8 + d.rnd.nextInt(6) - 3).toByte)
            bytes(23)   = ((149 + d.rndPlusMinusOne).toByte)
            bytes(37)   = ((12 + d.rnd.nextInt(2)).toByte)
            // Replaces the record's 44 with any value from 0 to 199; values above 127 become
            // negative bytes.
            bytes(29)   = (d.rnd.nextInt(200).toByte)
        }

        d.addDTC(0, Seq("P0135" -> 0x20))

        d.addLinkedDtcs(0)
        d.addLinkedDtcs(2)

        d
    }

    def newAT(): ModuleData = {
        val d = new ModuleData
        d.addId("80", "41 41 57 20 20 45 30 2D 37 36 4A 45 30 30 30 00 00 45 30 2D 37 36 4A 45 30 20 30 30 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")
        d.addId("81", "03 92 6F 03 95 02 03 91 6B 04 97 6F 65 03 98 6A 03 99 44 03 9A 02 FF")
        d.addId("89", "00 00 00 00")
        d.addId("8A", "33 38 38 38 30 2D 37 36 4A 45 2A 00 00 00 00 00")
        d.addId("8B", "33 38 38 38 30 2D 37 36 4A 45 2A")
        d.addId("8C", "33 38 38 38 30 2D 37 36 4A 45 2A")
        d.addId("8D", "00 00")
        d.addId("8E", "33 38 38 38 30 2D 37 36 4A 45 00 00 00 00 00 00")
        d.addId("91", "45 30 2D 37 36 4A 45 30 20 30 30")
        d.addId("92", "41 41 57 20 20 45 30 2D 37 36 4A 45 30 30 30")
        d.addId("95", "00 00")
        d.addId("97", "FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")
        d.addId("98", "FF FF FF FF FF FF FF FF FF FF")
        d.addId("99", "FF FF FF FF")
        d.addId("9A", "FF FF")
        d.addData("00", "00 00 00 00 00 00 00 00 FF 00 0E 00 00 AC 3E FF FF FF FF 00 0E FF FF FF FF 83 FF FF FF FF FF FF FF FF FF 0C 4C 59 FF FF 3B FF FF FF 00 04 03 03 00 00")

        d.addLiveData(0x00){bytes=>
            bytes(13)   = (172 + d.rndPlusMinusOne).toByte //t
            bytes(20)   = (14 + d.rndPlusMinusOne).toByte //d
            // rpm * 4, written big-endian
            val rpm4 = 787 * 4 + d.rnd.nextInt(10) - 5
            bytes(35)   = ((rpm4 >> 8)   & 0xFF).toByte
            bytes(36)   = ((rpm4     )   & 0xFF).toByte
        }

        d.addDTC(0, Seq.empty)

        d
    }

    def newABS(): ModuleData = {
        val d = new ModuleData
        d.addId("91", "35 36 31 30 30 2D 37 36 4A 30 2A 00 00 00 00 00")
        d.addId("9A", "35 36 31 30 30 2D 38 31 41 31 00 00 00 00 00 00")
        d.addData("00", "FF FF FF FF FF FF FF 00 00 00 00 80 FF FF FF 0E")
        d.addData("08", "FF FF FF FF FF FF FF FF FF FF FF FF FF 00 CF 1C")

        d.addLiveData(0x00){bytes=>
            bytes(11)   = (128 + d.rndPlusMinusOne).toByte //0c
        }

        d.addDTC(0x4000, Seq("C1022" -> 0x20, "C1025" -> 0x20))

        d.addLinkedDtcs(0)

        d
    }

    def newSRS(): ModuleData = {
        val d = new ModuleData

        d.addId("91", "33 38 39 31 30 2D 37 36 4A 42 2A 00 00 00 00 00")
        d.addId("9A", "33 38 39 31 30 2D 37 34 47 30 00 00 00 00 00 00")
        d.addData("00", "00 00 00 00 00 00 00 84 FF AF 54 46 4E 4A 04 FF")

        d.addLiveData(0x00){bytes=>
            bytes(9)  = (175 + d.rndPlusMinusOne).toByte //AF
            bytes(10) = (84 + d.rndPlusMinusOne).toByte //54
            bytes(11) =  (70 + d.rndPlusMinusOne).toByte //46
            bytes(12) = (78 + d.rndPlusMinusOne).toByte //4E
            bytes(13) = (74 + d.rndPlusMinusOne).toByte //4A
        }

        d.addDTC(0x8000, Seq.empty)

        d
    }

    def newMeter(): ModuleData = {
        val d = new ModuleData
        d.addId("91", "33 34 31 31 30 2D 37 36 4A 41 2A 00 00 00 00 00")

        // The meter registers only an ID and the "01" record, with no live-data hook or DTC call.
        d.addData("01", "09 F4 71 00 DD 00")

        d
    }
}
