package unnamed;

/** Receives a new update. */
public interface ValueListener {
    void setUpdate(Update update);
}
