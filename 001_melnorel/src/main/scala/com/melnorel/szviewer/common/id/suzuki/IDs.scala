/*
 * Holds a catalogue of module part numbers, each linked to a protocol, a module category and the
 * frames it fits. Car, Engine and Frame values are built first. Each call to module then
 * upper-cases a part number, checks that its prefix maps to the stated category in the prefix
 * table, and stores a new ID in the shared mutable map. All registration happens while the object
 * initializes, so the tables must be declared above the calls. The info method reads that map, and
 * when no exact part number matches it falls back to the category named by the prefix.
 */
package com.melnorel.szviewer.common.id.suzuki

import com.melnorel.szviewer.common.id.SuzukiSourceId

/**
 * The body runs once, top to bottom, on first access to IDs: every val is assigned and every
 * module call executes in source order, so a val used by a call must appear above that call.
 */
object IDs {
  /**
   * Car is a case class compared by name, so ID.info groups frames by the name string; two Car
   * values built with the same name would fall into one group.
   */
  val escudo = Car("Escudo")
  val grandEscudo = Car("Grand Escudo")
  val swift = Car("Swift")
  val swiftSport = Car("Swift Sport")
  val sx4 = Car("SX4")
  val aerio = Car("Aerio")
  val wagonR = Car("Wagon R")
  val wagonRPlus = Car("Wagon R Plus")
  val wagonRSolio = Car("Wagon R Solio")
  val every = Car("Every")
  val everyWagon = Car("Every Wagon")
  val everyPlus = Car("Every Plus/Landy")
  val chevroletCruize = Car("Chevrolet Cruze")
  val palette = Car("Palette")
  val alto = Car("Alto")
  val jimny = Car("Jimny")
  val jimnyWideSierra = Car("Jimny Wide/Sierra")
  val kei = Car("Kei")
  val carry = Car("Carry")
  val mrWagon = Car("MR Wagon")
  val lapin = Car("Lapin")
  val twin = Car("Twin")
  val cervo = Car("Cervo")
  val splash = Car("Splash")
  val kizashi = Car("Kizashi")
  val cultus = Car("Cultus")

  /**
   * Engine models are printed by ID.info after each frame number and a dash, for example
   * "HA12S-F6A".
   */
  val f6a = Engine("F6A")
  val j18a = Engine("J18A")
  val j20a = Engine("J20A")
  val j24b = Engine("J24B")
  val g13b = Engine("G13B")
  val g15a = Engine("G15A")
  val g16a = Engine("G16A")
  val h25a = Engine("H25A")
  val h27a = Engine("H27A")
  val k6a = Engine("K6A")
  val k12b = Engine("K12B")
  val k10a = Engine("K10A")
  val m13a = Engine("M13A")
  val m15a = Engine("M15A")
  val m16a = Engine("M16A")
  val m18a = Engine("M18A")
  val n32a = Engine("N32A")

  // escudo and grand vitara
  val ta02w = Frame("TA02W", escudo, g16a)
  val ta52w = Frame("TA52W", escudo, j20a)
  val tl52w = Frame("TL52W", escudo, j20a)
  val td62w = Frame("TD62W", escudo, h25a)
  val tx92w = Frame("TX92W", grandEscudo, h27a)
  val td54w = Frame("TD54W", escudo, j20a)
  val td94w = Frame("TD94W", escudo, h27a)
  val tda4w = Frame("TDA4W", escudo, j24b)
  val tdb4w = Frame("TDB4W", escudo, n32a)
  val ta74w = Frame("TA74W", escudo, m16a)

  // sx4
  val ya11s = Frame("YA11S", sx4, m15a)
  val yb11s = Frame("YB11S", sx4, m15a)
  val ya41s = Frame("YA41S", sx4, j20a)
  val yb41s = Frame("YB41S", sx4, j20a)
  val yc11s = Frame("YC11S", sx4, m15a)

  // swift
  val zc11s = Frame("ZC11S", swift, m13a)
  val zd11s = Frame("ZD11S", swift, m13a)
  val zc12s = Frame("ZC12S", swift, m13a)
  val zd12s = Frame("ZD12S", swift, m13a)
  val zc21s = Frame("ZC21S", swift, m15a)
  val zd21s = Frame("ZD21S", swift, m15a)
  val zc71s = Frame("ZC71S", swift, k12b)
  val zc31s = Frame("ZC31S", swiftSport, m16a)

  // aerio
  val ra21s = Frame("RA21S", aerio, m15a)
  val rb21s = Frame("RB21S", aerio, m15a)
  val rc51s = Frame("RC51S", aerio, m18a)
  val rd51s = Frame("RD51S", aerio, m18a)

  // wagon-r
  val ma63s = Frame("MA63S", wagonRPlus, k10a)
  val ma34s = Frame("MA34S", wagonRSolio, m13a)
  val ma64s = Frame("MA64S", wagonRSolio, k10a)
  val mc11s = Frame("MC11S", wagonR, f6a)
  val mc12s = Frame("MC12S", wagonR, f6a)
  val mc21s = Frame("MC21S", wagonR, k6a)
  val mc22s = Frame("MC22S", wagonR, k6a)
  val mf21s = Frame("MF21S", mrWagon, k6a)
  val mf22s = Frame("MF22S", mrWagon, k6a)
  val mh21s = Frame("MH21S", wagonR, k6a)
  val mh23s = Frame("MH23S", wagonR, k6a)
  val mk21s = Frame("MK21S", palette, k6a)

  // chevrolet cruze
  val ht51s = Frame("HT51S", swift, m13a)
  val ht81s = Frame("HT81S", swiftSport, m15a)
  val hr51s = Frame("HR51S", chevroletCruize, m13a)
  val hr52s = Frame("HR52S", chevroletCruize, m13a)
  val hr81s = Frame("HR81S", chevroletCruize, m15a)
  val hr82s = Frame("HR82S", chevroletCruize, m15a)

  // alto
  val ha12s = Frame("HA12S", alto, f6a)
  val ha12v = Frame("HA12V", alto, f6a)
  val ha22s = Frame("HA22S", alto, k6a)
  val ha23s = Frame("HA23S", alto, k6a)
  val ha23v = Frame("HA23V", alto, k6a)
  val ha24s = Frame("HA24S", alto, k6a)
  val ha24v = Frame("HA24V", alto, k6a)
  val ha25s = Frame("HA25S", alto, k6a)
  val ha25v = Frame("HA25V", alto, k6a)

  val he21s = Frame("HE21S", lapin, k6a)
  val he22s = Frame("HE22S", lapin, k6a)

  val hn11s = Frame("HN11S", kei, f6a)
  val hn12s = Frame("HN12S", kei, f6a)
  val hn21s = Frame("HN21S", kei, k6a)
  val hn22s = Frame("HN22S", kei, k6a)
  val hg21s = Frame("HG21S", cervo, k6a)

  val jb23w = Frame("JB23W", jimny, k6a)
  val jb43w = Frame("JB43W", jimnyWideSierra, m13a)

  // every
  val da32w = Frame("DA32W", everyPlus, g13b)
  val da52v = Frame("DA52V", every, f6a)
  val db52v = Frame("DB52V", every, f6a)
  val da52t = Frame("DA52T", carry, f6a)
  val db52t = Frame("DB52T", carry, f6a)
  val da52w = Frame("DA52W", everyWagon, f6a)
  val da62v = Frame("DA62V", carry, k6a)
  val da62w = Frame("DA62W", everyWagon, k6a)
  val da62t = Frame("DA62T", carry, k6a)
  val da63t = Frame("DA63T", carry, k6a)
  val da64v = Frame("DA64V", every, k6a)
  val da64w = Frame("DA64W", everyWagon, k6a)
  val da65t = Frame("DA65T", carry, k6a)

  val ec22s = Frame("EC22S", twin, k6a)

  val xb32s = Frame("XB32S", splash, k12b)

  val re91s = Frame("RE91S", kizashi, j24b)
  val rf91s = Frame("RF91S", kizashi, j24b)

  val gc21s = Frame("GC21S", cultus, g15a)
  val gc21w = Frame("GC21W", cultus, g15a)
  val gc41w = Frame("GC41W", cultus, j18a)
  val gd31s = Frame("GD31S", cultus, g16a)
  val gd31w = Frame("GD31W", cultus, g16a)

  /**
   * Module categories; the name string is what info returns when only a part-number prefix
   * matches, for example "ABS" for an unregistered number starting with "56100-".
   */
  val engine = ModuleType("Engine")
  val at = ModuleType("AT")
  val bcm = ModuleType("BCM")
  val hvac = ModuleType("HVAC")
  val ps = ModuleType("PS")
  val abs = ModuleType("ABS")
  val airbag = ModuleType("Airbag")

  // part number prefix -> module type
  val types = Seq(
    "33920-" -> engine,
    "33921-" -> engine,
    "33980-" -> engine,
    "36770-" -> bcm,
    "36780-" -> bcm,
    "39510-" -> hvac,
    "95610-" -> hvac,
    "74400-" -> hvac,
    "38720-" -> ps,
    "38880-" -> at,
    "56100-" -> abs,
    "56110-" -> abs,
    "33940-" -> abs,
    "38910-" -> airbag
  )

  import scala.collection.mutable
  /**
   * Keyed by upper-cased part number. The prefix table above must already be assigned when the
   * first module call runs, because module asserts through resolveType; declared below the calls,
   * it would still be null and every call would fail. The prefixes are all six characters and
   * distinct, so at most one matches any string and their order does not change resolveType's
   * result.
   */
  val modules = new mutable.HashMap[String, ID]()

  /**
   * Exact lookup by part number; None, or a key that was never registered, gives None.
   */
  def id(nameOpt: Option[String]): Option[ID] = {
    nameOpt match {
      // The key is used as given with no case folding, and stored keys are upper-case, so
      // "33920-76g0" misses while "33920-76G0" finds the ID.
      case Some(key) => modules.get(key)
      case None => None
    }
  }

  /**
   * Maps a part number to its category by its prefix alone, without consulting modules, so it also
   * works for numbers that were never registered.
   */
  def resolveType(nameOpt: Option[String]): Option[ModuleType] = {
    nameOpt match {
      // Example: "39510-59J4" starts with "39510-", giving hvac; "12345-AAAA" matches no prefix
      // and gives None.
      case Some(name) => types.find(t => name.startsWith(t._1)).map(_._2)
      case None => None
    }
  }

  /**
   * Builds a display string for a source id: an exact registered match gives the full ID summary,
   * otherwise the category name from a prefix, otherwise None.
   */
  def info(sourceId: SuzukiSourceId): Option[String] = {
    // Both candidate keys are Options; at each stage the module value is tried before the family
    // value.
    val u = sourceId.moduleNormalized
    val f = sourceId.familyNormalized
    (
      id(u) orElse id(f)
      match {
        // Example: a module value of "38880-76G0" finds the AT module whose only frame is HA12V,
        // and the summary ends with "Alto (HA12V-F6A)".
        case Some(found) =>
          Some(found.info())
        // No exact match: the prefix of the module value is tried, then the family value, so an
        // unregistered "56100-99X0" still yields "ABS".
        case None =>
          (
            resolveType(u) orElse resolveType(f)
          ).map(_.name)
      }
      )
  }

  /**
   * Registers one part number. It throws on a repeated number and on a prefix whose category
   * differs from moduleType, so either mistake in the calls below makes the first access to IDs
   * fail.
   */
  def module(i: String, protocol: Protocol, frames: Seq[Frame], moduleType: ModuleType): Unit = {
    // Upper-casing here means "33920-76fk" and "33920-76FK" count as the same key for duplicate
    // detection and for later lookups.
    val id = i.toUpperCase
    if (modules.contains(id)) {
      // sys.error throws a RuntimeException; raised while the object initializes, it reaches the
      // first caller as an ExceptionInInitializerError.
      sys.error(s"Already defined id $id")
    }
    val c = ID(id, protocol, moduleType)
    // Checks the stated category against the prefix table, with the id as the failure message:
    // "36780-50J0" resolves to bcm and passes, while a number with an unlisted prefix resolves to
    // None and fails.
    assert(resolveType(Some(id)).contains(moduleType), id)
    // The ID is stored before its frames are added; the map holds that same instance, so the
    // append below is visible through modules.
    modules(id) = c
    // Frames are appended in the order given, and a frame listed twice is kept twice.
    c.frames ++= frames
  }

  // BCMs (body control modules)
  module("36780-50J0", KWP, Seq(tl52w, td62w, tx92w), bcm)
  module("36780-52J0", KWP, Seq(tl52w), bcm)
  module("36780-53J0", KWP, Seq(tx92w), bcm)

  module("36770-62J0", KWP, Seq(zc11s, zd11s, zc21s, zd21s, zc31s), bcm)
  module("36770-64J0", KWP, Seq(td54w, td94w ), bcm)
  module("36770-65J0", KWP, Seq(td54w, td94w, ta74w ), bcm)
  module("36770-80J0", KWP, Seq(ya11s, yb11s, ya41s, yb41s ), bcm)
  module("36770-72K0", KWP, Seq(zc11s, zd11s, zc21s, zd21s, zc31s), bcm)
  module("36770-75K0", KWP, Seq(yc11s), bcm)

  // HVAC - heating, ventilation, and air conditioning
  module("95610-54G0", KWP, Seq(rb21s, ra21s, rc51s, rd51s), hvac)
  module("95610-54J0", KWP, Seq(tl52w, td62w, tx92w), hvac)
  module("39510-59J4", KWP, Seq(rb21s, ra21s, rc51s), hvac)
  module("39510-59J0", KWP, Seq(rd51s), hvac)
  module("39510-62J0", KWP, Seq(zc11s, zd11s, zc21s, zd21s, zc31s), hvac)
  module("39510-64J0", KWP, Seq(td54w, td94w), hvac)
  module("39510-80J0", KWP, Seq(ya11s, yb11s, ya41s, yb41s, yc11s), hvac)

  // Power Steering
  module("38720-78F0", KWP, Seq(ma63s, ma34s), ps)
  module("38720-76A0", KWP, Seq(ma64s, da32w, ht51s, hr51s, hr52s, hr81s, hr82s), ps)
  module("38720-63J0", KWP, Seq(zc11s, zd11s, zc21s, zd21s), ps)
  module("38720-57K0", KWP, Seq(zc31s), ps)
  module("38720-79J0", KWP, Seq(ya11s, yb11s, ya41s, yb41s, yc11s), ps)
  module("38720-82K0", KWP, Seq(mk21s), ps)

  // ENGINE
  module("33920-76G0", KWP, Seq(ha12s), engine)
  module("33920-76G1", KWP, Seq(ha12v), engine)

  module("33920-78G3", KWP, Seq(jb23w, ha22s, hn21s), engine)
  module("33920-78G4", KWP, Seq(ha22s, hn21s), engine)

  module("33920-76G5", KWP, Seq(ha22s), engine)
  module("33920-78G7", KWP, Seq(ha22s), engine)

  // One part may list frames from several cars; info then emits one bracketed group per car, here
  // "Wagon R (MC11S-F6A)" and "Every (DA52V-F6A,DB52V-F6A)", in the grouped map's order.
  module("33920-76F0", KWP, Seq(mc11s, da52v, db52v), engine)
  module("33920-76F1", KWP, Seq(da52t, db52t), engine)
  module("33920-76G3", KWP, Seq(ha22s, hn21s), engine)
  module("33920-76G4", KWP, Seq( mc21s), engine)
  module("33920-76FK", KWP, Seq(mc21s, ha22s, hn21s), engine)
  module("33920-78G0", KWP, Seq(ha12s, hn11s, mc11s, da52v, db52v, da52t, db52t, da52w), engine)
  module("33920-78G2", KWP, Seq(ha12s, hn11s, mc11s, da52v, db52v, da52t, db52t, da52w), engine)
  module("33920-76FD", KWP, Seq( mc21s), engine)
  module("33920-76FF", KWP, Seq( mc21s), engine)
  module("33920-76FL", KWP, Seq(mc21s, ha22s), engine)
  module("33920-74GA", KWP, Seq( hn21s), engine)
  module("33920-81AG", KWP, Seq(jb23w), engine)
  module("33920-74G8", KWP, Seq( ha12s, hn11s, mc11s), engine)
  module("33920-77F7", KWP, Seq( mc21s), engine)
  module("33920-77F6", KWP, Seq( mc21s), engine)
  module("33920-84D1", KWP, Seq(mc11s), engine)
  module("33920-84D2", KWP, Seq( da52v), engine)
  module("33920-74GH", KWP, Seq(hn21s), engine)
  module("33920-84F0", KWP, Seq(mc12s, hn12s), engine)
  module("33920-84F1", KWP, Seq(mc12s, hn12s), engine)
  module("33920-84GF", KWP, Seq( ha23s), engine)
  module("33920-84GG", KWP, Seq( ha23v), engine)
  module("33920-84F6", KWP, Seq(mc22s, hn22s), engine)
  module("33920-84G5", KWP, Seq( ha23s, mc22s, hn22s), engine)
  module("33920-84F3", KWP, Seq(mc22s, hn22s), engine)
  module("33920-84F4", KWP, Seq(mc22s, hn22s), engine)
  module("33920-84FA", KWP, Seq(mc22s, hn22s), engine)
  module("33920-84D4", KWP, Seq(mc22s), engine)
  module("33920-84GD", KWP, Seq( ha23s), engine)
  module("33920-65H0", KWP, Seq( da62v, da62t, da63t, da65t, da62w), engine)
  module("33920-65H1", KWP, Seq( da62v, da62t, da63t, da62w), engine)
  module("33920-66H6", KWP, Seq( da62v, da62w, da62t), engine)
  module("33920-84FB", KWP, Seq(mc22s, hn22s), engine)
  module("33920-84FC", KWP, Seq(mc22s, hn22s, mf21s, he21s), engine)
  module("33920-84FE", KWP, Seq(hn22s), engine)
  module("33920-84FH", KWP, Seq(hn22s, he21s), engine)
  module("33920-84FF", KWP, Seq(mc22s, hn22s, mf21s, he21s), engine)
  module("33920-84FK", KWP, Seq(mc22s, hn22s, mf21s), engine)
  module("33920-84FJ", KWP, Seq(mc22s, hn22s, mf21s), engine)
  module("33920-84DE", KWP, Seq( da62v), engine)
  module("33920-84DF", KWP, Seq( da62v), engine)
  module("33920-81A8", KWP, Seq(jb23w), engine)
  module("33920-84FR", KWP, Seq(ha23s, ha23v, mc22s, hn22s, mf21s, he21s), engine)
  module("33920-84FQ", KWP, Seq(mc22s, hn22s, ha23s, ha23v), engine)
  module("33920-80H3", KWP, Seq(ec22s, da62v), engine)
  module("33920-16G0", KWP, Seq(ec22s), engine)
  module("33920-66HM", KWP, Seq( da62v, da62w), engine)
  module("33920-83HD", KWP, Seq(mc22s, hn22s, mf21s, he21s, mc22s, hn22s, mf21s, he21s), engine)
  module("33920-83HF", KWP, Seq(mc22s, hn22s, mf21s, he21s), engine)
  module("33920-83HB", KWP, Seq(mc22s, mf21s, he21s), engine)
  module("33920-83HA", KWP, Seq(ha23s, ha23v, mc22s, hn22s, mf21s, he21s), engine)
  module("33920-84D6", KWP, Seq(mc22s), engine)
  module("33920-80H4", KWP, Seq(ec22s), engine)
  module("33920-71J1", KWP, Seq( da62v, da62w), engine)
  module("33920-86B4", KWP, Seq(ha23s, ha23v), engine)
  module("33920-81AB", KWP, Seq(jb23w), engine)
  module("33920-84DG", KWP, Seq( da62v), engine)
  module("33920-71J7", KWP, Seq( da62v), engine)
  module("33920-71JB", KWP, Seq( da62w), engine)
  module("33920-58J0", KWP, Seq( mh21s), engine)
  module("33920-58J1", KWP, Seq( mh21s), engine)
  module("33920-58J2", KWP, Seq( mh21s), engine)
  module("33920-58J7", KWP, Seq( mh21s), engine)
  module("33920-58J3", KWP, Seq( mh21s), engine)
  module("33920-58J5", KWP, Seq( mh21s), engine)
  module("33920-80HB", KWP, Seq(ec22s), engine)
  module("33920-86BA", KWP, Seq(ha23s, ha23v), engine)
  module("33920-84DH", KWP, Seq( mh21s), engine)
  module("33920-72J0", KWP, Seq(ha24s), engine)
  module("33920-72J1", KWP, Seq(ha24v), engine)
  module("33920-72J3", KWP, Seq(ha24s), engine)
  module("33920-58JF", KWP, Seq( mh21s), engine)
  module("33920-58JG", KWP, Seq( mh21s), engine)
  module("33920-58JH", KWP, Seq( mh21s), engine)
  module("33920-58JJ", KWP, Seq( mh21s), engine)
  module("33920-58JP", KWP, Seq( mh21s), engine)
  module("33920-84DJ", KWP, Seq( mh21s), engine)
  module("33920-68H0", KWP, Seq(da64v), engine)
  module("33920-68H1", KWP, Seq(da64w), engine)
  module("33920-68H4", KWP, Seq(da64w), engine)
  // "33921-68H4" is a separate key from "33920-68H4" above although it lists the same frame; it
  // passes the check because "33921-" also maps to engine.
  module("33921-68H4", KWP, Seq(da64w), engine)
  module("33920-68H6", KWP, Seq(da64w), engine)
  module("33921-68H6", KWP, Seq(da64w), engine)
  module("33920-68H5", KWP, Seq(da64w), engine)
  module("33921-68H5", KWP, Seq(da64w), engine)
  module("33920-68H7", KWP, Seq(da64w), engine)
  module("33921-68H7", KWP, Seq(da64w), engine)
  module("33920-67HK", KWP, Seq(da63t), engine)
  module("33920-65K3", KWP, Seq(mh21s, mf22s), engine)
  module("33920-65K9", KWP, Seq(mh21s), engine)
  module("33920-65KA", KWP, Seq(mh21s), engine)
  module("33920-65K2", KWP, Seq(mh21s, mf22s), engine)
  module("33920-65K5", KWP, Seq(mh21s), engine)
  module("33920-84DK", KWP, Seq( mh21s), engine)
  module("33920-72JF", KWP, Seq(ha24s), engine)
  module("33920-72JG", KWP, Seq(ha24v), engine)
  module("33920-72JJ", KWP, Seq(ha24v), engine)
  module("33920-75HA", KWP, Seq(he21s), engine)
  module("33920-75HB", KWP, Seq(he21s), engine)
  module("33921-72JF", KWP, Seq(ha24s), engine)
  module("33921-72JG", KWP, Seq(ha24v), engine)
  module("33921-72JJ", KWP, Seq(ha24v), engine)
  module("33920-64K0", KWP, Seq( mh21s), engine)
  module("33920-58JU", KWP, Seq( mh21s), engine)
  module("33920-66K0", KWP, Seq( hg21s), engine)
  module("33920-66K4", KWP, Seq( hg21s), engine)
  module("33920-66K2", KWP, Seq( hg21s), engine)

  // "33980-" is a third engine prefix; the protocol argument is stored as given and is not checked
  // against the prefix.
  module("33980-66K6", CAN, Seq(hg21s), engine)

  module("33980-82K0", CAN, Seq( mk21s, mh23s), engine)
  module("33980-82K1", CAN, Seq( mk21s), engine)
  module("33980-82K4", CAN, Seq( mk21s), engine)
  module("33980-66K9", CAN, Seq(hg21s), engine)
  module("33980-66KA", CAN, Seq(hg21s), engine)
  module("33980-61L0", CAN, Seq( jb23w), engine)
  module("33980-61L1", CAN, Seq( jb23w), engine)
  module("33980-70KE", CAN, Seq( mh23s), engine)
  module("33980-85K6", CAN, Seq( mh23s, he22s), engine)
  module("33980-85K8", CAN, Seq( mh23s, he22s), engine)
  module("33980-85K2", CAN, Seq( he22s), engine)
  module("33980-66KG", CAN, Seq( hg21s), engine)
  module("33980-81JG", CAN, Seq(mf22s), engine)
  module("33980-82KM", CAN, Seq(mk21s), engine)
  module("33980-82KH", CAN, Seq(mk21s), engine)
  module("33980-82KK", CAN, Seq(mk21s), engine)
  module("33980-64L5", CAN, Seq(ha25s), engine)
  module("33980-64L9", CAN, Seq(ha25s), engine)
  module("33980-64LA", CAN, Seq(ha25s, ha25v), engine)
  module("33980-64LD", CAN, Seq(ha25s, ha25v), engine)

  // other engines
  module("33920-78F0", KWP, Seq(ma63s), engine)
  module("33920-78F4", KWP, Seq(ma63s), engine)
  module("33920-76A0", KWP, Seq(da32w), engine)
  module("33920-80G0", KWP, Seq(ht51s, ma34s), engine)
  module("33920-82D0", KWP, Seq(ta02w, ta52w, tl52w), engine)
  module("33920-67D0", KWP, Seq(td62w), engine)
  module("33920-81AJ", KWP, Seq(jb43w), engine)
  module("33920-78FC", KWP, Seq(ma64s), engine)
  module("33920-52D4", KWP, Seq(tx92w), engine)
  module("33920-54G8", KWP, Seq(rb21s, ra21s, rc51s, rd51s), engine)
  module("33920-64H0", KWP, Seq(da32w), engine)
  module("33920-70H0", KWP, Seq(hr51s, hr52s), engine)
  module("33920-70H1", KWP, Seq(ht81s, hr81s, hr82s, ra21s, rb21s), engine)
  module("33920-54JG", KWP, Seq(tx92w), engine)
  module("33920-55J2", KWP, Seq(ht51s, ma34s, hr52s), engine)
  module("33920-63J0", KWP, Seq(zc11s, zd11s, zc21s, zd21s), engine)
  module("33920-65J5", KWP, Seq(td54w), engine)
  module("33920-66J4", KWP, Seq(td94w), engine)
  module("33920-57K0", KWP, Seq(zc31s), engine)
  module("33920-64JG", KWP, Seq(ta74w), engine)
  module("33920-73K0", KWP, Seq(zc11s, zd11s, zc21s, zd21s), engine)
  module("33920-57K4", KWP, Seq(zc31s), engine)
  // other CAN engines
  module("33920-80J0", CAN, Seq(ya11s, yb11s), engine)
  module("33920-80J4", CAN, Seq(ya41s, yb41s), engine)
  module("33980-73JU", CAN, Seq(zc71s), engine)
  module("33980-78K8", CAN, Seq(tda4w), engine)
  // This number has the "33920-" prefix yet is registered with CAN, which the prefix check allows
  // since it compares only the category.
  module("33920-51K3", CAN, Seq(xb32s), engine)
  module("33980-54L0", CAN, Seq(ya11s, yb11s, yc11s), engine)
  module("33980-57L0", CAN, Seq(re91s, rf91s), engine)

  // AT - Automatic Transmission
  module("38880-81A2", KWP, Seq(jb23w, da52v, db52v, da62v, da52w, da62w), at)
  module("38880-76F1", KWP, Seq(ha22s, mc21s, hn11s, ma63s), at)
  module("38880-76G0", KWP, Seq(ha12v), at)
  module("38880-76G2", KWP, Seq(mc21s, ha22s, ha23s), at)
  module("38880-76A0", KWP, Seq(da32w), at)
  module("38880-83E0", KWP, Seq(ht51s), at)
  module("38880-65D0", KWP, Seq(ta02w, ta52w, tl52w), at)
  module("38880-81A4", KWP, Seq(jb43w), at)
  module("38880-78FA", KWP, Seq(ma64s), at)
  module("38880-78FJ", KWP, Seq(ma34s, ht51s, hr51s, hr52s, hr81s, hr82s, ra21s, rb21s), at)
  module("38880-54G1", KWP, Seq(rb21s, rc51s, rd51s), at)
  module("38880-54J1", KWP, Seq(tx92w), at)
  module("38880-71J0", KWP, Seq(da62v, da62w), at)
  module("38880-54G2", KWP, Seq(rc51s, rd51s), at)
  module("38880-63J0", KWP, Seq(zc11s, zd11s, zc12s, zd12s, zc31s), at)
  module("38880-76J0", KWP, Seq(jb23w), at)
  module("38880-76JE", KWP, Seq(jb43w), at)
  module("38880-65J0", KWP, Seq(td54w), at)
  module("38880-66J0", KWP, Seq(td94w), at)
  module("38880-68H0", KWP, Seq(da64v, da64w), at)
  module("38880-66J5", KWP, Seq(td94w), at)
  module("38880-58JA", KWP, Seq(mh21s), at)
  module("38880-66K0", KWP, Seq( hg21s), at)
  module("38880-70K0", KWP, Seq( mh23s, he22s), at)
  module("38880-70K2", KWP, Seq(mh23s), at)
  // CAN based AT
  module("38880-80J0", CAN, Seq(ya11s, yb11s), at)
  module("38880-80JA", CAN, Seq(ya41s, yb41s), at)
  module("38880-73K0", CAN, Seq(zc71s), at)
  module("38880-61L0", CAN, Seq( jb23w), at)
  module("38880-78K0", CAN, Seq(tda4w), at)
  module("38880-79K0", CAN, Seq(tdb4w), at)
  module("38880-51KA", CAN, Seq(xb32s), at)
  module("38880-82K0", CAN, Seq( mk21s, ha23s), at)
  module("38880-54LA", CAN, Seq(re91s, rf91s), at)

  // ABS - Anti-lock Braking System
  module("56100-76G0", KWP, Seq(ha12v, ha12s, ha22s, ha23v, ha23s, hn11s, hn21s, hn12s, hn22s), abs)
  module("56100-74G0", KWP, Seq(hn11s, hn21s, ma63s, ma34s, ma64s, ht51s, ht81s, rb21s, ra21s, rc51s, rd51s, hr51s, hr81s), abs)
  module("56100-76F0", KWP, Seq(mc11s, mc21s, mc12s, mc22s, mf21s, he21s, ec22s), abs)
  module("33940-81A2", KWP, Seq(jb23w), abs)
  module("56100-78A0", KWP, Seq(da52v, db52v, da62v, da52w, da62w, da32w, ta02w, ta52w, tl52w, td62w, da52t, db52t), abs)
  module("56100-81A1", KWP, Seq(jb23w, jb43w), abs)
  module("56100-69G0", KWP, Seq(gc21s, gc21w, gc41w, gd31s, gd31w), abs)
  module("56100-52D0", KWP, Seq(tx92w), abs)
  module("33940-74G0", KWP, Seq(hn22s), abs)
  module("56100-58D0", KWP, Seq(mh21s, mf21s), abs)
  module("56100-75H0", KWP, Seq(ha23s, ha23v, ha24s, ha24v, hn22s, he21s, mf21s, mf22s, ec22s), abs)
  module("56110-84E0", KWP, Seq(ra21s, rb21s, rc51s, rd51s, hr52s, hr82s, zc11s, zd11s, zc21s, zd21s), abs)
  module("56100-64J0", KWP, Seq(td54w, zc31s), abs)
  module("56100-65J0", KWP, Seq(td94w), abs)
  module("56100-68H0", KWP, Seq(da64v, da64w), abs)
  module("56110-79J0", KWP, Seq(ya11s, yb11s, yc11s), abs)
  module("56110-79JA", KWP, Seq(ya41s, yb41s), abs)
  module("56100-66K0", KWP, Seq( hg21s, ha23s, ha24v), abs)
  module("56110-72K0", KWP, Seq(zc31s), abs)
  // CAN based ABS
  module("56100-82K0", CAN, Seq(mk21s, he22s), abs)
  module("56100-51K0", CAN, Seq( tda4w, tdb4w, mh23s, xb32s), abs)
  module("56100-78K0", CAN, Seq(tda4w, tdb4w), abs)
  module("56100-70K2", CAN, Seq(mh23s), abs)
  module("56100-70K8", CAN, Seq(mh23s), abs)
  module("56100-57L0", CAN, Seq(re91s, rf91s), abs)

  // AIRBAG
  module("38910-74G0", KWP, Seq(hn11s, hn21s, hn12s, hn22s, jb23w, ht51s, ht81s, jb43w, da52v, db52v, da62v, da52w, da62w, da52t, db52t, da62t, da63t, da65t, da32w, ec22s,
      da52v, db52v, da52t, db52t, da32w, da52w
    ), airbag)
  // Airbag parts use "38910-", mapped to airbag.
  module("38910-76G0", KWP, Seq(ha12v, ha12s, ha22s, ha23s, ha23v, mc11s, mc21s, mc22s, mf21s, he21s, ma63s, ma34s, ma64s, tx92w, tl52w, td62w, hr51s, hr52s, hr81s, hr82s), airbag)
  module("38910-54G0", KWP, Seq(rb21s, ra21s, rc51s, rd51s), airbag)
  module("38910-76F1", KWP, Seq(mc22s), airbag)
  module("38910-73H1", KWP, Seq(mf21s), airbag)
  module("38910-58J0", KWP, Seq(he21s, mf21s, ha24v, ha24s, da64v, da64w, mh21s, mf22s), airbag)
  module("38910-86G0", KWP, Seq(rb21s, ra21s, rc51s, rd51s), airbag)
  module("38910-59JA", KWP, Seq(zc11s, zd11s, zc21s, zd21s, zc31s), airbag)
  module("38910-65J0", KWP, Seq(td54w, td94w), airbag)
  module("38910-80J0", KWP, Seq(ya11s, yb11s, ya41s, yb41s, yc11s), airbag)
  module("38910-82K0", KWP, Seq(mk21s, mh23s, he22s, ha25s), airbag)
  module("38910-51K0", KWP, Seq(xb32s), airbag)
  // CAN based airbag
  module("38910-57L0", CAN, Seq(re91s, rf91s), airbag)
}
