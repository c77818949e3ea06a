package unnamed;

import java.util.function.Function;

/** The continuation that hands on a finished detector task's own result (a failure passes through). */
public final class ResultUnwrapper implements Function<Object, Object> {
    @Override
    public Object apply(Object result) {
        return result;
    }
}
