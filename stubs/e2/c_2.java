package e2;

/** Stand-in for the file downloader's progress listener (UpdateActivityHolder): bytes done of total (-1 if unknown). */
public interface c_2 {
    void a(long downloaded, long total);
}
