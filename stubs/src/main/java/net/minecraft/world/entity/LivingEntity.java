// Stand-in for Minecraft: an entity with a body rotation and two hands.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float f_20883_, f_20884_;

    protected LivingEntity(Level level, float width, float height) { super(level, width, height); }

    public abstract ItemStack m_21120_(InteractionHand hand);

    public abstract void setItemInHand(InteractionHand hand, ItemStack stack);

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    /**
     * The main arm is fixed to RIGHT here; in vanilla each entity type chooses it, and players
     * choose theirs in settings.
     */
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }

    @Override
    public void setRot(float yRot, float xRot) { super.setRot(yRot, xRot); f_20883_ = yRot; }

    @Override
    public void tick() { f_20884_ = f_20883_; }

    @Override
    public void syncTo(Entity c) {
        super.syncTo(c);
        if (c instanceof LivingEntity l) { l.f_20883_ = f_20883_; l.f_20884_ = f_20884_; }
    }
}
