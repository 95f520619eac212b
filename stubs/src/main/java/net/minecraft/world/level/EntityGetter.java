// Stand-in for Minecraft: entity queries on a level.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_45976_(Class<T> type, AABB box);

    List<? extends Player> m_6907_();
}
