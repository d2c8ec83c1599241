// Stand-in for the media library's stream metadata that a frame header is checked against.
package internal;

public final class StreamInfo {
    private static final int[] CODED_RATES = {0, 88200, 176400, 192000, 8000, 16000, 22050, 24000, 32000, 44100, 48000, 96000};
    public final int sampleRate;
    /** The rate's 4-bit code in a frame header (1 to 11), 0 when the rate has none. */
    public final int sampleRateKey;
    public final int channels;
    /** The sample size as a frame header codes it (3 bits: 1 is 8 bits, 4 is 16, 6 is 24). */
    public final int bitsPerSample;
    public final int maxBlockSize;

    public StreamInfo(int sampleRate, int channels, int bitsPerSample, int maxBlockSize) {
        this.sampleRate = sampleRate;
        int key = 0;
        for (int i = 1; i < CODED_RATES.length; i++) {
            if (CODED_RATES[i] == sampleRate) key = i;
        }
        this.sampleRateKey = key;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.maxBlockSize = maxBlockSize;
    }
}
