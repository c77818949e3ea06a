package unnamed;

/** Builds a SampleSpec; every value starts unset (-9223372036854775807 for times, -3.4028235E38f for scales). */
public final class SpecBuilder {
    public long startUs;
    public long endUs;
    public long stepUs;
    public float scaleX;
    public float scaleY;

    public SpecBuilder() {
        this(0);
    }

    /**
     * The int argument is ignored.
     */
    public SpecBuilder(int i) {
        startUs = endUs = stepUs = -9223372036854775807L;
        scaleX = scaleY = -3.4028235E38f;
    }

    public SampleSpec build() {
        return new SampleSpec(this);
    }
}
