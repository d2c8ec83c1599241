package p3;

/** Stand-in for the media engine (ExoPlayer 2.17): the media source factory; each media item becomes a source fetched through the data source factory. */
public final class m_2 {
    public final m4.i0.a_2 dataSourceFactory;

    public m_2(m4.i0.a_2 dataSourceFactory, s2.f_2 extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public w_2 a(n2.w1_2 mediaItem) {
        return new w_2(mediaItem, dataSourceFactory);
    }
}
