package androidx.savedstate;

import java.net.NetworkInterface;
import java.util.Collections;

/** The VPN check. */
public final class a_2 {

    /** True while a VPN is up: a tun or ppp network interface is up. */
    public static boolean f() {
        // Any failure while listing interfaces ends in false, so an error never counts as a VPN.
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // The prefix match covers numbered names such as tun0 or ppp1. An interface that
                // exists but is down does not count.
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
