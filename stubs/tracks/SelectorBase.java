package tracks;

/** Stand-in for the media engine (ExoPlayer 2.17): a track selector, holding the listener that redoes the selection. */
public abstract class SelectorBase {
    public Listener listener;

    /** Told (by a message to its handler) when the selection must be redone. */
    public interface Listener {
    }
}
