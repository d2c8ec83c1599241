package n2;

import java.util.List;

import media.TrackGroupList;

/** Stand-in for the media engine (ExoPlayer 2.17): the player's listener and the types it is told of. */
public interface o2_2 {
    /** A player listener; the player calls K (play-when-ready and state) and j0 (error). */
    interface c_2 {
        default void J(int i) {}
        default void K(boolean playWhenReady, int playbackState) {}
        default void L(w1_2 mediaItem, int reason) {}
        default void M(d_2 oldPosition, d_2 newPosition, int reason) {}
        default void N(boolean b) {}
        default void O(int i) {}
        default void P(b_2 events) {}
        default void Q(m2_2 parameters) {}
        default void R(a2_2 metadata) {}
        default void V(int i) {}
        default void W(o info) {}
        default void X(boolean b) {}
        default void Y(f3_2 timeline, int reason) {}
        default void a0(TrackGroupList trackGroups, k4.s_2 selections) {}
        default void b0(float volume) {}
        default void c0(int i) {}
        default void d0(boolean playWhenReady, int reason) {}
        default void e0(a_2 commands) {}
        default void g(o4.u_2 videoSize) {}
        default void h0(boolean b) {}
        default void i0(int width, int height) {}
        default void j0(k2_2 error) {}
        default void k0(i3_2 deviceInfo) {}
        default void m0(k2_2 error) {}
        default void n0(int volume, boolean muted) {}
        default void o0(boolean b) {}
        default void q(f3.a_2 metadata) {}
        default void s() {}
        default void t() {}
        default void u(boolean b) {}
        default void w(List list) {}
    }

    /** Available commands (none are told here). */
    final class a_2 {
    }

    /** A set of events (none are told here). */
    final class b_2 {
    }

    /** A playback position (none is told here). */
    final class d_2 {
    }
}
