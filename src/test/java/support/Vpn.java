package support;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The VPN check, answering as the test sets it (the real one reads the machine's interfaces). */
@Implements(androidx.savedstate.a_2.class)
public class Vpn {
    /**
     * What the shadowed f() answers; tests set it before triggering the check.
     */
    public static boolean up;

    @Implementation
    protected static boolean f() {
        return up;
    }
}
