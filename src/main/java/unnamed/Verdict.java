/*
 * An enum with exactly two values, PRIMARY and SECONDARY.
 */
package unnamed;

public enum Verdict {
    PRIMARY,
    SECONDARY
}
