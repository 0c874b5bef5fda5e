/*
 * Runs command-line tools in child JVMs. run starts a JVM with the test's class path and a
 * temporary directory as its working directory, home and preferences root. The child must finish
 * within 60 s with exit status 0, and its merged output is returned. Each test first writes the
 * tool's input files into that directory, then checks the files or output the tool leaves.
 */
package com.melnorel.szviewer.pc.tools

import java.io.File
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.concurrent.TimeUnit

import com.melnorel.szviewer.common.util.Bytes
import com.melnorel.szviewer.pc.data.raw.{Raw, RawData, ReadIDLine, ReadLocalLine}
import javax.crypto.Cipher
import org.junit.Assert._
import org.junit.Test

object FileToolsTest {
  def read(f: File): String = new String(Files.readAllBytes(f.toPath), UTF_8)

  /** Starts mainClass in a new JVM whose working directory, home and preferences are dir; its output. */
  def run(dir: File, mainClass: String, args: String*): String = {
    // The child uses the same java binary and class path as the test JVM, and szviewer.elm327.host
    // is set to the loopback address.
    val java = new File(System.getProperty("java.home"), "bin/java").getPath
    val out = new File(dir, "out.txt")
    val p = new ProcessBuilder((Seq(java, "-cp", System.getProperty("java.class.path"),
      "-Duser.home=" + dir, "-Djava.util.prefs.userRoot=" + dir, "-Dszviewer.elm327.host=127.0.0.1", mainClass) ++ args: _*))
      .directory(dir).redirectErrorStream(true).redirectOutput(out).start()
    // waitFor returns false after 60 s if the process is still running, which fails the test. The
    // exit check then uses the output as its message.
    assertTrue(mainClass + " still runs", p.waitFor(60, TimeUnit.SECONDS))
    assertEquals(read(out), 0, p.exitValue())
    read(out)
  }
}

/**
 * The file tools, each started by its own main in a new JVM whose working directory (and home)
 * is a temporary directory holding the tool's input files.
 */
final class FileToolsTest {
  import FileToolsTest.read
  /**
   * A new directory is made for each test, since JUnit creates a new instance for every test
   * method.
   */
  private val dir = Files.createTempDirectory("tools").toFile

  private def write(name: String, text: String): File = {
    val f = new File(dir, name)
    // mkdirs creates any parent directories the name implies.
    f.getParentFile.mkdirs()
    Files.write(f.toPath, text.getBytes(UTF_8))
    f
  }

  private def run(mainClass: String, args: String*): String = FileToolsTest.run(dir, mainClass, args: _*)

  /**
   * Makes a key pair and stores the private key where RawDecoder finds it. The compressed export
   * is encrypted with the public key and written between the start and end markers. The first run
   * must append the decoded text; the second must report Already decoded and leave the file
   * unchanged.
   */
  @Test def rawDecoderAppendsDecodedScanOnce(): Unit = {
    val gen = KeyPairGenerator.getInstance(Raw.cipherName)
    gen.initialize(Raw.keyBits)
    val keys = gen.generateKeyPair()
    Files.write(new File(dir, "private\\raw-private.key").toPath, keys.getPrivate.getEncoded)

    val data = new RawData
    data.add(new ReadIDLine(0x8A.toByte, "33920-76JA".getBytes("ASCII")))
    data.add(new ReadLocalLine(0, Array[Byte](1, 2, 0x7F)))
    val c = Cipher.getInstance(Raw.cipherName)
    c.init(Cipher.ENCRYPT_MODE, keys.getPublic)
    // Each srcBlockBytes chunk of plaintext gets its own doFinal call, and the ciphertexts are
    // joined in order.
    val encoded = Raw.compress(data.export()).grouped(Raw.srcBlockBytes).flatMap(c.doFinal(_)).toArray
    // The ciphertext is written as hex, 32 bytes per line.
    val scan = write("work\\_decoding/scan.txt", "Raw scan\n" + Raw.startEncoded + "\n" +
      encoded.grouped(32).map(Bytes.bytes(_)).mkString("\n") + "\n" + Raw.endEncoded + "\n")

    run("com.melnorel.szviewer.pc.tools.RawDecoder")
    val text = read(scan)
    assertTrue(text, text.contains("===Decoded0===\n\nID 8A: 33920-76JA [33 33 39 32 30 2D 37 36 4A 41]\n\nLocal 00: 01 02 7F\n"))
    assertTrue(run("com.melnorel.szviewer.pc.tools.RawDecoder").contains("Already decoded"))
    assertEquals(text, read(scan))
  }

  @Test def atLogPrintsMaximumOutputPerInputAndGear(): Unit = {
    // For each gear only the highest output per input is kept. In gear 1, input 1000 has 300 and
    // 350, so only 1000/350 is printed, followed by 1500/500.
    write("at-test.log", "x 1 1000/300\nx 1 1000/350\nx 1 1500/500\nx 2 1000/600\n")
    val out = run("com.melnorel.szviewer.pc.tools.old.ATLog")
    assertEquals("Lines: 4\n\nGear: 1\n1000/350\n1500/500\n\nGear: 2\n1000/600\n", out)
  }

  @Test def fastInitSaverWritesHistoriesToHome(): Unit = {
    run("com.melnorel.szviewer.pc.tools.old.FastInitSaverTest")
    val xml = read(new File(dir, ".sz-viewer/k-line.xml"))
    // Five history entries are expected, four of them on port a; the rest is checked through
    // portId bb and addressByte 0A.
    assertEquals(xml, 5, "<history ".r.findAllIn(xml).size)
    assertEquals(xml, 4, "portId=\"a\"".r.findAllIn(xml).size)
    assertTrue(xml, xml.contains("portId=\"bb\"") && xml.contains("addressByte=\"0A\""))
  }

  @Test def convertCSVTurnsMillisecondsIntoMilliampereHours(): Unit = {
    // The expected file keeps the header, and a time that is not a number passes through with its
    // trailing space removed, as abc shows.
    write("t:\\china-500ma-log.csv", "Time, Voltage\n3614943, 4.1\nabc , 1\n")
    run("com.melnorel.dmm.ConvertCSV")
    assertEquals("Time, Voltage\n500.0, 4.1\nabc, 1\n", read(new File(dir, "t:\\china-500ma-log-conv.csv")))
  }

  @Test def consoleStartsEndAtOnceWithoutOutput(): Unit = {
    // Both mains must exit with status 0 and print nothing.
    assertEquals("", run("com.melnorel.szviewer.pc.SZViewer", "scan"))
    assertEquals("", run("com.melnorel.szviewer.pc.tools.Debug"))
  }
}
