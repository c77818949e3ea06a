package unnamed;

/** An image file that EXIF data is read from or written to, named by its path. */
public final class FileSource {
    public final String path;

    public FileSource(String path) {
        this.path = path;
    }
}
