// Stand-in for Forge: a player interacting with something using a hand.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    protected PlayerInteractEvent(Player player, InteractionHand hand) { super(player); }

    public Level getLevel() { return getEntity().m_9236_(); }

    /** A right-click on a specific point of an entity (item frames, armor stands). */
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target) { super(player, hand); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
