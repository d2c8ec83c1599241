package state;

import org.json.JSONObject;

/**
 * A single static slot: null until set, and each assignment replaces the last channel.
 */
public final class ChannelHolder {
    /** The channel the launcher hands to the web player. */
    public static JSONObject selected;
}
