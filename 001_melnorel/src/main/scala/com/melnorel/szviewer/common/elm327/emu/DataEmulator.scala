/*
 * Holds canned module responses for an emulator, keyed by module address. Each new instance fills
 * its map during construction by running the companion's five init functions through add. Each
 * init function registers ids, static data blocks, live-data mutators and DTC entries on a fresh
 * ModuleData. Afterwards get is the lookup path, and it answers None for any address that was
 * never added.
 */
package com.melnorel.szviewer.common.elm327.emu

import com.melnorel.szviewer.common.sdlmod.address._

import scala.collection.mutable

final class DataEmulator {
	import DataEmulator._
	/**
	 * The map is public and mutable. A second add for the same address replaces the earlier entry.
	 */
	val map: mutable.HashMap[Address,ModuleData] = mutable.HashMap.empty[Address,ModuleData]

	/**
	 * The loader fills the new ModuleData before it is stored, so the map only ever holds loaded
	 * entries. If a loader throws, the map is left unchanged.
	 */
	def add(address: Address, loader: ModuleData => Unit): Unit = {
		val moduleData = new ModuleData(address)
		loader(moduleData)
		map(address) = moduleData
	}

	def get(address: Address): Option[ModuleData] = map.get(address)

	// These calls run as part of the constructor, so all five addresses are present by the time
	// construction finishes.
	add(EngineKWPAddress, initEngine)
	add(ATKWPAddress, initAT)
	add(ABSKWPAddress, initABS)
	add(SRSKWPAddress, initSRS)
	add(MeterKWPAddress, initMeter)
}

object DataEmulator {
	def initEngine(d: ModuleData): Unit = {
		d.addId("89","00 00 00 00")
		d.addId("8A","33 33 39 32 30 2D 37 36 4A 41 2A 00 00 00 00 00")
		d.addId("8B","33 33 39 32 30 2D 37 36 4A 41 2A")
		d.addId("8D","00 00")
		d.addId("91","33 33 39 32 30 2D 37 36 4A 41 2A 00 00 00 00 00")
		d.addId("95","00 00")
		d.addId("9A","33 33 39 32 30 2D 38 31 41 4A 00 00 00 00 00 00")

		d.addData("00","FF FF FF FF FF FF FF FF FF FF FF 02 FF 0E 59 8A 92 FF FF 1F 0E 08 00 95 3A 00 CD 00 FF 44 FF FF FF FF FF 73 25 0C 64 FF FF C2 48 00 AA FF FF 9C FF B2 00 00 FF FF 00 FF FF FF FF FF FF FF FF FF FF 12 18 00 01 FF")
		d.addData("02","00 00 00 00 00 00 00 FF FF FF FF FF FF FF FF FF FF FF FF 80 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")

		// Each write jitters a byte near its value in block 00: index 49 is B2 (178), index 21 is
		// 08, index 23 is 95 (149) and index 37 is 0C (12). toByte wraps values above 127, so 178
		// is stored as -78, which has the same bit pattern as B2.
		d.addLiveData(0x00.toByte){bytes =>
			bytes(49) = (178 + d.rndPlusMinusOne()).toByte
			bytes(21) = (8 + d.rnd.nextInt(6) - 3).toByte
			bytes(23) = (149 + d.rndPlusMinusOne()).toByte
			bytes(37) = (12 + d.rnd.nextInt(2)).toByte
			bytes(29) = d.rnd.nextInt(200).toByte
		}

		d.addDTC(0,Seq("P0135" -> 32))

		d.addLinkedDtcs(0x00)
		d.addLinkedDtcs(0x02)
	}

	def initAT(d: ModuleData): Unit = {
		d.addId("80","41 41 57 20 20 45 30 2D 37 36 4A 45 30 30 30 00 00 45 30 2D 37 36 4A 45 30 20 30 30 FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")
		d.addId("81","03 92 6F 03 95 02 03 91 6B 04 97 6F 65 03 98 6A 03 99 44 03 9A 02 FF")

		d.addId("89","00 00 00 00")
		d.addId("8A","33 38 38 38 30 2D 37 36 4A 45 2A 00 00 00 00 00")
		d.addId("8B","33 38 38 38 30 2D 37 36 4A 45 2A")
		d.addId("8C","33 38 38 38 30 2D 37 36 4A 45 2A")
		d.addId("8D","00 00")
		d.addId("8E","33 38 38 38 30 2D 37 36 4A 45 00 00 00 00 00 00")
		d.addId("91","45 30 2D 37 36 4A 45 30 20 30 30")
		d.addId("92","41 41 57 20 20 45 30 2D 37 36 4A 45 30 30 30")
		d.addId("95","00 00")
		d.addId("97","FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF")
		d.addId("98","FF FF FF FF FF FF FF FF FF FF")
		d.addId("99","FF FF FF FF")
		d.addId("9A","FF FF")

		d.addData("00","00 00 00 00 00 00 00 00 FF 00 0E 00 00 AC 3E FF FF FF FF 00 0E FF FF FF FF 83 FF FF FF FF FF FF FF FF FF 0C 4C 6B FF FF 3B FF FF FF 00 04 03 03 00 00")
		d.addLiveData(0x00.toByte){bytes =>
			// The bases match the static block: index 13 holds AC (172) and index 20 holds 0E
			// (14).
			bytes(13) = (172 + d.rndPlusMinusOne()).toByte
			bytes(20) = (14 + d.rndPlusMinusOne()).toByte

			// rpm scaled by 4, written as two bytes, high byte first
			val rpm4 = 787*4 + d.rnd.nextInt(10) - 5
			// With zero jitter, rpm4 is 3148, which is 0x0C4C. That writes 0C and 4C, the same
			// values block 00 holds at indices 35 and 36.
			bytes(35) = ((rpm4>>8)&0xff).toByte
			bytes(36) = (rpm4&0xff).toByte
		}

		d.addDTC(0,Seq.empty)
	}

	def initABS(d: ModuleData): Unit = {
		d.addId("91","35 36 31 30 30 2D 37 36 4A 30 2A 00 00 00 00 00")
		d.addId("9A","35 36 31 30 30 2D 38 31 41 31 00 00 00 00 00 00")

		d.addData("00","FF FF FF FF FF FF FF 00 00 00 00 80 FF FF FF 0E")
		d.addData("08","FF FF FF FF FF FF FF FF FF FF FF FF FF 00 CF 1C")

		d.addLiveData(0x00.toByte){bytes =>
			// The base of 128 matches the 80 stored at index 11 of block 00.
			bytes(11) = (128 + d.rndPlusMinusOne()).toByte
		}

		d.addDTC(0x4000,Seq("C1022" -> 32, "C1025" -> 32))

		d.addLinkedDtcs(0x00)
	}
	def initSRS(d: ModuleData): Unit = {
		d.addId("91","33 38 39 31 30 2D 37 36 4A 42 2A 00 00 00 00 00")
		d.addId("9A","33 38 39 31 30 2D 37 34 47 30 00 00 00 00 00 00")

		d.addData("00","00 00 00 00 00 00 00 84 FF AF 54 46 4E 4A 04 FF")

		d.addLiveData(0x00.toByte){bytes =>
			// The bases 175, 84, 70, 78 and 74 equal AF, 54, 46, 4E and 4A, the bytes at indices 9
			// to 13 of block 00.
			bytes( 9) = (175 + d.rndPlusMinusOne()).toByte
			bytes(10) = (84 + d.rndPlusMinusOne()).toByte
			bytes(11) = (70 + d.rndPlusMinusOne()).toByte
			bytes(12) = (78 + d.rndPlusMinusOne()).toByte
			bytes(13) = (74 + d.rndPlusMinusOne()).toByte
		}

		d.addDTC(0x8000,Seq.empty)
	}
	/**
	 * This module gets only one id and one data block, with no live-data mutator and no DTC setup.
	 */
	def initMeter(d: ModuleData): Unit = {
		d.addId("91","33 34 31 31 30 2D 37 36 4A 41 2A 00 00 00 00 00")

		d.addData("01","09 F4 71 00 DD 00")
	}
}
