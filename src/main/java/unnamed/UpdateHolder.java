package unnamed;

/** Holds the latest update. */
public class UpdateHolder {
    public volatile Update update;
}
