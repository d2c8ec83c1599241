package n2;

/** Stand-in for the media engine (ExoPlayer 2.17): playback parameters, speed and pitch. */
public final class m2_2 {
    public final float speed;
    public final float m;

    public m2_2(float speed, float pitch) {
        this.speed = speed;
        this.m = pitch;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof m2_2 && ((m2_2) o).speed == speed && ((m2_2) o).m == m;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(speed) * 31 + Float.floatToIntBits(m);
    }
}
