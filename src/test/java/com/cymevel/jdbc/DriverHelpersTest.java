/*
 * Checks driver helpers that need no server: URL acceptance and splitting, property info, the
 * attribute-string parser, the hex and byte helpers in PicoUtil, and the version tool's
 * command-line output.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.DriverPropertyInfo;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DriverHelpersTest {

    @Test
    void driverHelpers() throws Exception {
        VerySQLDriver driver = new VerySQLDriver();
        // The prefix is matched without regard to case, so the mixed-case form is accepted.
        assertTrue(driver.acceptsURL("JDBC:CymeVel:localhost:1:d"));
        assertFalse(driver.acceptsURL("jdbc:other:localhost:1:d"));
        // A URL for this driver gives an empty array, and a foreign URL gives null.
        assertEquals(0, driver.getPropertyInfo("jdbc:cymevel:x", new Properties()).length);
        assertNull(driver.getPropertyInfo("jdbc:other:x", new Properties()));
        assertEquals(1, driver.getMajorVersion());
        assertEquals(7, driver.getMinorVersion());

        // Entries are separated by ';' and written as name:description=value, and the table is
        // keyed 0, 1, 2 in order. A leading '*' leaves the entry not required, the value "?" makes
        // it required with a null value, and {a,b} becomes the choices with a null value.
        Hashtable props = driver.getAttributeProperties("*host:Server name=localhost;port:Port=?;mode:Mode={a,b}");
        assertEquals(3, props.size());
        DriverPropertyInfo host = (DriverPropertyInfo) props.get(0);
        assertEquals("host", host.name);
        assertEquals("Server name", host.description);
        assertEquals("localhost", host.value);
        assertFalse(host.required);
        DriverPropertyInfo port = (DriverPropertyInfo) props.get(1);
        assertEquals("port", port.name);
        assertNull(port.value);
        assertTrue(port.required);
        DriverPropertyInfo mode = (DriverPropertyInfo) props.get(2);
        assertArrayEquals(new String[] {"a", "b"}, mode.choices);
        assertNull(mode.value);

        assertEquals("jdbc", VerySQLDriver.getProtocol("jdbc:cymevel:h:1:d"));
        assertEquals("cymevel", VerySQLDriver.getSubProtocol("jdbc:cymevel:h:1:d"));
        assertEquals("h:1:d", VerySQLDriver.getSubName("jdbc:cymevel:h:1:d"));
        // With no colon present, the sub-name is the empty string.
        assertEquals("", VerySQLDriver.getSubName("jdbc"));
    }

    @Test
    void hexAndCharacterHelpers() throws Exception {
        // The output is "0x" plus eight uppercase digits in two's complement: -1 gives 0xFFFFFFFF
        // and 26 gives 0x0000001A.
        assertEquals("0xFFFFFFFF", PicoUtil.toHex(-1));
        assertEquals("0x0000001A", PicoUtil.toHex(26));
        // The helper strips "0x", uppercases, and zero-pads on the left to the width ("0x1a"
        // becomes 001A). Longer input keeps the last width digits ("0x12345" with width 2 becomes
        // 45), and input without "0x" comes back unchanged.
        assertEquals("001A", PicoUtil.hexPad("0x1a", 4));
        assertEquals("45", PicoUtil.hexPad("0x12345", 2));
        assertEquals("1a", PicoUtil.hexPad("1a", 4));
        // Digits are read in either case; the odd trailing "C" becomes the high nibble of a final
        // byte, giving 0xC0.
        assertArrayEquals(new byte[] {0x1F, (byte) 0xAB, (byte) 0xC0}, PicoUtil.hexStringToByteArray("1fabC"));
        // Decoding stops at the first zero byte, so 'd' is dropped.
        assertEquals("abc", PicoUtil.BytesToChars("UTF-8", new byte[] {'a', 'b', 'c', 0, 'd'}));
        assertEquals("\u00e9", PicoUtil.BytesToChars("UTF-8", "\u00e9".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void versionTool() throws Exception {
        // Each row pairs an option with the trimmed line it must print; an unrecognized option
        // prints the same as -v.
        String[][] expected = {
            {"-v", "Cymevel-UDBC release 1 R7 build#1"},
            {"-n", "Cymevel-UDBC"},
            {"-f", "cymevel-udbc"},
            {"-vf", "Cymevel_UDBC_1_R7_1"},
            {"-c", "Copyright (c) Cymevel"},
            {"-major-version", "1"},
            {"-minor-version", "7"},
            {"-other", "Cymevel-UDBC release 1 R7 build#1"}};
        PrintStream out = System.out;
        try {
            for (String[] e : expected) {
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                // Stdout is redirected for each option, and the original stream is restored in
                // finally.
                System.setOut(new PrintStream(printed, true, "UTF-8"));
                UDBCProperties.main(new String[] {e[0]});
                assertEquals(e[1], printed.toString("UTF-8").trim(), e[0]);
            }
        } finally {
            System.setOut(out);
        }
    }
}
