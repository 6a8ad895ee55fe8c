// The stand-in server under a 1.21 package name, for tests of the version that the plug-in reads from it.
package org.bukkit.craftbukkit.v1_21_R1;

import java.io.File;
import java.io.PrintStream;

/**
 * Adds nothing; only the package name differs from the 1.18 server.
 */
public class CraftServer extends org.bukkit.craftbukkit.v1_18_R1.CraftServer {

    public CraftServer(File root, PrintStream out) {
        super(root, out);
    }
}
