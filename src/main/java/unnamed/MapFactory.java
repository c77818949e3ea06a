package unnamed;

/** The map builders of Maps (MapFactory.of is Maps.of), under the name the analysis code uses. */
public class MapFactory extends Maps {
}
