/*
 * A Policy that returns PRIMARY when the request status is 1 and SECONDARY otherwise, and reports
 * the fixed duration given at construction.
 */
package unnamed;

public final class DurationPolicy implements Policy {
    public final long durationMillis;

    public DurationPolicy(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public final Verdict decide(RequestState requestState) {
        return requestState.status == 1 ? Verdict.PRIMARY : Verdict.SECONDARY;
    }

    @Override
    public final long getDurationMillis() {
        return this.durationMillis;
    }
}
