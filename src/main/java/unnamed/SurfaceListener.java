package unnamed;

/** Told when a surface is released. */
public interface SurfaceListener {
    void release(ArgumentHolder result);
}
