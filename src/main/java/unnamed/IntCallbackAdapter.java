/*
 * Each int received goes to the holder's PlayerCore through sendEvent with the fixed arguments 1
 * and 19, unless that core is already released.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntCallbackAdapter implements IntConsumer {

    public final PlayerHolder owner;

    public IntCallbackAdapter(PlayerHolder playerHolder) {
        this.owner = playerHolder;
    }

    @Override
    public final void accept(int value) {
        PlayerCore playerCore = (PlayerCore)this.owner.delegate;
        if(!playerCore.released) {
            playerCore.sendEvent(1, value, 19);
        }
    }
}
