// Stand-in for Minecraft: an item stack lying in the world; it ages and despawns after 6000 ticks.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    public int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25F, 0.25F);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    /**
     * This stub only ages and despawns the item; vanilla also applies motion, merges nearby stacks
     * and counts down a pickup delay.
     */
    @Override
    public void tick() {
        if (item.m_41619_()) { discard(); return; }
        if (item.m_41720_().onEntityItemUpdate(item, this)) return;
        if (++age >= 6000 && !level.f_46443_) discard();
    }

    @Override
    public Entity copyForClient(Level clientLevel) { return new ItemEntity(clientLevel, x, y, z, item.m_41777_()); }

    @Override
    public void syncTo(Entity c) {
        super.syncTo(c);
        ItemEntity e = (ItemEntity) c;
        e.item = item.m_41777_();
        e.age = age;
    }
}
