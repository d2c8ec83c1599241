package e2;

/** Stand-in for the file downloader's completion listener (UpdateDownloadListener): a done with the file name, b failed. */
public interface b_2 {
    void a(String fileName);

    void b(String message);
}
