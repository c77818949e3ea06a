/*
 * Immutable value of start, end, step and two scale factors, copied from a SpecBuilder and
 * convertible back through toBuilder. equals and hashCode use all five fields.
 */
package unnamed;

public final class SampleSpec {

    public final long startUs;
    public final long endUs;
    public final long stepUs;
    public final float scaleX;
    public final float scaleY;

    static {
        new SpecBuilder().build();
        FlagRegistry.keyFor(0);
        FlagRegistry.keyFor(1);
        FlagRegistry.keyFor(2);
        FlagRegistry.keyFor(3);
        FlagRegistry.keyFor(4);
    }

    public SampleSpec(SpecBuilder specBuilder) {
        this.startUs = specBuilder.startUs;
        this.endUs = specBuilder.endUs;
        this.stepUs = specBuilder.stepUs;
        this.scaleX = specBuilder.scaleX;
        this.scaleY = specBuilder.scaleY;
    }

    /**
     * Returns a fresh builder preloaded with every field, so a caller can change a few and build a
     * new spec.
     */
    public final SpecBuilder toBuilder() {
        SpecBuilder specBuilder = new SpecBuilder(0);
        specBuilder.startUs = this.startUs;
        specBuilder.endUs = this.endUs;
        specBuilder.stepUs = this.stepUs;
        specBuilder.scaleX = this.scaleX;
        specBuilder.scaleY = this.scaleY;
        return specBuilder;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof SampleSpec)) {
            return false;
        }
        SampleSpec sampleSpec = (SampleSpec)obj;
        // Floats are compared with ==, so 0.0f equals -0.0f, and a NaN scale makes the spec
        // unequal even to a copy of itself.
        return this.startUs == sampleSpec.startUs && this.endUs == sampleSpec.endUs && this.stepUs == sampleSpec.stepUs && this.scaleX == sampleSpec.scaleX && this.scaleY == sampleSpec.scaleY;
    }

    @Override
    public final int hashCode() {
        long l = this.startUs;
        long l1 = this.endUs;
        long l2 = this.stepUs;
        float f = this.scaleX;
        int i = 0;
        // Combines the fields with multiplier 31, folding each long's high 32 bits into its low
        // bits with XOR. A zero float contributes 0, so 0.0f and -0.0f, which equals treats as
        // equal, also hash alike.
        int v = (((((((int)(l ^ l >>> 0x20)) * 0x1F + ((int)(l1 ^ l1 >>> 0x20))) * 0x1F + ((int)(l2 ^ l2 >>> 0x20))) * 0x1F + (f == 0.0f ? 0 : Float.floatToIntBits(f))) * 0x1F));
        float f1 = this.scaleY;
        if(f1 != 0.0f) {
            i = Float.floatToIntBits(f1);
        }
        return v + i;
    }
}
