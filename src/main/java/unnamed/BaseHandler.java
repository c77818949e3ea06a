/*
 * Abstract base for listeners; it adds no members to BaseListener.
 */
package unnamed;

public abstract class BaseHandler implements BaseListener {}
