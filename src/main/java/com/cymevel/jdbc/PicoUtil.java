package com.cymevel.jdbc;

import java.io.PrintWriter;
import java.sql.DriverManager;

/**
 * Collection of utility methods.
 */
public class PicoUtil {


    public static String BytesToChars(String strCharset, byte[] bytebuf) throws java.io.UnsupportedEncodingException {

        int i = 0;

        // Decoding stops at the first zero byte, so a NUL-terminated buffer yields only the text
        // before it. With no zero byte the whole array is used, and an empty array gives "".
        for (; i < bytebuf.length; i++) {

            if (bytebuf[i] == 0) {
                break;
            }
        }

        return new String(bytebuf, 0, i, strCharset);
    }

    /**
     * METHOD: dumpByte
     * <p>PURPOSE: Dumps the contents of the byte array to the trace buffer
     */
    protected static void dumpByte(byte[] buf, int nBytes) {

        trace("Dump (" + nBytes + " bytes):");

        // Each row shows 16 bytes as an 8-digit offset, hex and characters. The last row pads
        // missing bytes with blanks so the columns line up. For example, nBytes 20 gives two rows,
        // the second with 4 bytes and 12 blank slots.
        for (int row = 0; (row * 16) < nBytes; row++) {
            // Display row offset
            String strOffset = toHex(row * 16);

            trace(" " + hexPad(strOffset, 8) + "  ", false);

            // Display row contents in hex
            String strChar = "";

            for (int i = 0; i < 16; i++) {

                int pos = (row * 16) + i;
                String strHex = "";

                if (pos >= nBytes) {
                    // End of data
                    strHex = "  ";
                    strChar += " ";
                } else {
                    // Display the byte as hex
                    strHex = hexPad(toHex(buf[pos]), 2);

                    // If it's a printable character, add to the string
                    if ((buf[pos] >= 0x20) && (buf[pos] <= 0x80)) {
                        strChar += new String(buf, pos, 1);
                    } else {
                        // Non-printable character is shown as a dot
                        strChar += ".";
                    }
                }

                trace(strHex + " ", false);
            }

            // Finish off line with the trailing character string
            trace("   " + strChar);
        }
    }

    /**
     * METHOD: hexPad
     * <p>PURPOSE: Adds appropriate number of leading 0's to a hex number
     * @param String, containing the original number to pad
     * @param int, containing the number of digits in the resulting string
     * @return String, containing the padded hex number
     */
    public static String hexPad(String str, int nDigits) {

        // Lop off leading "0x" tag
        if (!(str.startsWith("0x")))
            return str;

        str = str.substring(2);

        // A string without the "0x" prefix was returned unchanged above, neither padded nor
        // upper-cased. hexPad("0x1a", 4) gives "001A" and hexPad("0x12345", 2) gives "45".
        int sLen = str.length();

        if (sLen > nDigits) {
            // Too large, get rightmost part
            str = str.substring(sLen - nDigits);
        } else if (sLen < nDigits) {
            // Too small, pad with zeros
            String strZeros = "0000000000000000";

            // Padding comes from 16 zeros, so needing more than 16 throws
            // StringIndexOutOfBoundsException.
            str = strZeros.substring(0, nDigits - sLen) + str;
        }

        return str.toUpperCase();
    }

    /**
     * Converts up to two hex digits to an int.
     * @param strHex A string hex formatted
     * @return int
     * @throws NumberFormatException
     */
    public static int hexPairToInt(String strHex) throws NumberFormatException {
        String h16 = "0123456789ABCDEF";
        int result = 0;
        strHex = strHex.toUpperCase();

        int strhexLen = strHex.length();
        if (strhexLen > 2) {
            strhexLen = 2;
        }

        for (int i = 0; i < strhexLen; i++) {
            String s = strHex.substring(i, i + 1);
            int j = h16.indexOf(s);

            if (j < 0) {
                throw new NumberFormatException();
            }

            // Only the first two characters are read, and the first is always the high nibble:
            // "1F" gives 31, "A" gives 160, "" gives 0.
            if (i == 0) {
                j *= 16;
            }

            result += j;
        }
        return result;
    }

    /**
     * Converts a hex string to byte array.
     * 
     * @param hex
     * @return byte[]. A lone trailing nibble becomes the high nibble of the
     * last byte.
     * @throws NumberFormatException
     */
    public static byte[] hexStringToByteArray(String hex)
            throws NumberFormatException {
        // An odd length rounds up: "ABC" gives 2 bytes, the last from "C" as 0xC0. Values above
        // 127 become negative bytes through the cast.
        int resLen = (hex.length() + 1) / 2;
        byte[] res = new byte[resLen];
        for (int i = 0; i < res.length; i++) {
            res[i] = (byte) hexPairToInt(hex.substring(i * 2, Math.min((i + 1) * 2, hex.length())));
        }
        return res;
    }

    /**
     * METHOD: isTracing
     * <p>PURPOSE: Returns whether or not the driver manager is tracing
     */
    protected static boolean isTracing() {
        // Tracing is on exactly when a DriverManager log writer is set.
        return (DriverManager.getLogWriter() != null);
    }

    /**
     * METHOD: toHex
     * <p>PURPOSE: Converts an integer to a hex string
     * @return String, the hex string for the specified integer
     */
    public static String toHex(int nVal) {

        char[] chars = new char[8];
        String h16 = "0123456789ABCDEF";

        // Four bytes are taken from the least significant end, filling chars right to left; only
        // the low 8 bits count each step, so -1 gives "0xFFFFFFFF".
        for (int i = 0; i < 4; i++) {

            byte b = (nVal & 0xFF) <= 0x7f ? (byte) (nVal & 0xFF)
                    : (byte) ((nVal & 0xFF) - 256);

            chars[6 - (i * 2)] = h16.charAt(((b & 0xff) >>> 4) & 0x0F);
            chars[7 - (i * 2)] = h16.charAt(((b & 0xff) & 0x0F));
            nVal = nVal >> 8;
        }

        return "0x" + new String(chars);
    }

    /**
     * METHOD: trace
     * <p>PURPOSE: Writes a string to the DriverManager's trace buffer
     */
    protected static void trace(String str) {
        PrintWriter pw = DriverManager.getLogWriter();
        if (pw != null) {
            pw.println(str);
        }
    }

    /**
     * METHOD: trace
     * <p>PURPOSE: Writes a string to the DriverManager's trace buffer
     */
    protected static void trace(String str, boolean bNewLine) {

        if (bNewLine) {
            trace(str);
            return;
        }

        PrintWriter pw = DriverManager.getLogWriter();
        
        if (pw != null) {
            pw.print(str);
        }
    }
}
