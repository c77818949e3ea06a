package unnamed;

/** Decides between the primary and secondary handling of a request, and how long it lasts. */
public interface Policy {
    Verdict decide(RequestState requestState);

    long getDurationMillis();
}
