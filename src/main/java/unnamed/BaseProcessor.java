/*
 * Abstract processor base whose constructor hands null and 0 to the superclass.
 */
package unnamed;

public abstract class BaseProcessor 
    extends BaseHandler2
    implements Marker {


  public static final int DEFAULT_MODE;
  static {
    DEFAULT_MODE = 0;
  }

  
  protected BaseProcessor() {
    super(null, 0);
  }
}
