// Stand-in for Forge: events about a player; tracking starts and stops.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Extends Event directly, whereas Forge's PlayerEvent extends LivingEvent and through it
 * EntityEvent.
 */
public class PlayerEvent extends Event {
    private final Player player;

    public PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(Player player, Entity target) { super(player); this.target = target; }

        public Entity getTarget() { return target; }
    }

    public static class StopTracking extends PlayerEvent {
        private final Entity target;

        public StopTracking(Player player, Entity target) { super(player); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
