package p3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.TrackGroupList;
import okhttp3.Request;
import okhttp3.Response;
import tracks.TrackMapper;

/**
 * Stand-in for the media engine (ExoPlayer 2.17): a media source. It decodes nothing: load fetches
 * the media item's uri and builds the track info from it. An HLS master playlist's variants are
 * the video tracks and its audio and subtitle renditions the audio and text tracks; anything else
 * fetched is one video track. Renderers are video (2), audio (1) and text (3).
 */
public final class w_2 {
    public final n2.w1_2 item;
    public final n2.f3_2 z = new n2.f3_2(1);
    private final m4.i0.a_2 dataSourceFactory;

    public w_2(n2.w1_2 item, m4.i0.a_2 dataSourceFactory) {
        this.item = item;
        this.dataSourceFactory = dataSourceFactory;
    }

    public TrackMapper.MappedInfo load() throws IOException {
        Request request = new Request.Builder().url(item.uri.toString()).build();
        String text;
        try (Response response = dataSourceFactory.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Response code: " + response.code());
            }
            // Only the first 64 KiB (1 << 16) of the body is read, so later variants and
            // renditions are missed; the engine's playlist parser reads it whole.
            text = response.peekBody(1 << 16).string();
        }
        List<String> video = new ArrayList<>(), audio = new ArrayList<>(), subtitles = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                video.add(attribute(line, "RESOLUTION", attribute(line, "BANDWIDTH", "")));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = attribute(line, "TYPE", "");
                String name = attribute(line, "NAME", attribute(line, "LANGUAGE", ""));
                (type.equals("AUDIO") ? audio : type.equals("SUBTITLES") ? subtitles : new ArrayList<String>()).add(name);
            }
        }
        if (video.isEmpty()) {
            video.add(item.mimeType == null || item.mimeType.isEmpty() ? "video" : item.mimeType);
        }
        return new TrackMapper.MappedInfo(new int[]{2, 1, 3},
                new TrackGroupList[]{group(video), group(audio), group(subtitles)});
    }

    private static TrackGroupList group(List<String> formats) {
        return formats.isEmpty() ? new TrackGroupList() : new TrackGroupList(formats.toArray(new String[0]));
    }

    private static String attribute(String line, String name, String fallback) {
        Matcher m = Pattern.compile("[:,]" + name + "=(\"([^\"]*)\"|[^,]*)").matcher(line);
        return !m.find() ? fallback : m.group(2) != null ? m.group(2) : m.group(1);
    }
}
