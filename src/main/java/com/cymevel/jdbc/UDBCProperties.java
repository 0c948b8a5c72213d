package com.cymevel.jdbc;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class UDBCProperties {
    /**
     * A missing bundle throws MissingResourceException here, so the class fails to initialize and
     * no getter can be used.
     */
    private static final ResourceBundle rb = ResourceBundle
            .getBundle("com.cymevel.jdbc.UDBC");

    public static String getProductCopyright() {
        return rb.getString("product.copyright");
    }

    public static String getProductDisplayName() {
        return rb.getString("product.displayname");
    }

    public static String getProductFolderName() {
        return rb.getString("product.foldername");
    }

    public static int getVersionNumber() {
        return Integer.parseInt(rb.getString("udbc.version.number"));
    }

    public static int getReleaseNumber() {
        return Integer.parseInt(rb.getString("udbc.release.number"));
    }

    public static int getMaintenanceNumber() {
        // 999999 is returned only when the value is not an integer; a missing key still throws
        // from getString.
        int ret = 999999;
        String tmpnum = rb.getString("udbc.maintenance.number");
        try {
            ret = Integer.parseInt(tmpnum);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    public static String getBuildNumber() {
        return rb.getString("udbc.build.number");
    }

    public static int getSpNumber() {
        return Integer.parseInt(rb.getString("udbc.sp.number"));
    }

    public static String getFullVersionNumber() {

        // An unreplaced placeholder marks an unstamped build, so only " build#internal" is
        // returned, without name or numbers.
        if (getBuildNumber().equals("@BUILD_NUMBER@")) {
            return " build#internal";
        } else {
            // Example: name N, version 5, release 2, sp 0, build 17 gives "N release 5 R2
            // build#17"; an sp of 3 inserts " U3" before the build part.
            return getProductDisplayName() + " release " + getVersionNumber()
                    + " R" + getReleaseNumber()
                    + (getSpNumber() == 0 ? "" : " U" + getSpNumber())
                    + " build#" + getBuildNumber();
        }

    }

    public static String getFullVersionNumberForFile() {

        // Dashes become underscores: name "A-B", 5, 2, sp 1, build "1-7" gives "A_B_5_R2_U1_1_7".
        return getProductDisplayName().replace('-', '_') + "_"
                + getVersionNumber() + "_R" + getReleaseNumber()
                + (getSpNumber() == 0 ? "" : "_U" + getSpNumber()) + "_"
                + getBuildNumber().replace('-', '_');

    }

    public static void main(String[] args) {
        String ret;
        if (args.length == 1) { 
            // no gui, print to standard output
            if (args[0].equals("-v")) {
                ret = getFullVersionNumber();
            } else if (args[0].equals("-n")) {
                ret = getProductDisplayName();
            } else if (args[0].equals("-f")) {
                ret = getProductFolderName();
            } else if (args[0].equals("-vf")) {
                ret = getFullVersionNumberForFile();
            } else if (args[0].equals("-c")) {
                ret = getProductCopyright();
            } else if (args[0].equals("-major-version")) {
                ret = Integer.toString(getVersionNumber());
            } else if (args[0].equals("-minor-version")) {
                ret = Integer.toString(getReleaseNumber());
            } else {
                // Any unrecognized single argument falls back to the full version string.
                ret = getFullVersionNumber();
            }

        } else { // GUI
            String version[] = new String[2];
            version[0] = getFullVersionNumber();
            version[1] = getProductCopyright();
            JOptionPane.showMessageDialog(null, version, "Cymevel UDBC Version", JOptionPane.INFORMATION_MESSAGE);
            // Exiting here means the println below is never reached on the dialog path.
            System.exit(0);
            ret = ""; // dummy, so compiler is happy
        }
       
        System.out.println(ret);
        
    }
}
