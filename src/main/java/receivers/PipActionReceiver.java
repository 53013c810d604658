package receivers;

import com.calvirex.official.Player;

/**
 * The Player's picture-in-picture receiver under the name Player.registerPipReceiver uses
 * (PlayerReceiver, as MediaCompatHelper registers it).
 */
public final class PipActionReceiver extends PlayerReceiver {
    public PipActionReceiver(Player player, int type) {
        super(player, type);
    }
}
