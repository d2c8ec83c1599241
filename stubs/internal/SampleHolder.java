// Stand-in for the media library's holder of the sample number read from a frame header.
package internal;

public final class SampleHolder {
    public long sampleNumber;
}
