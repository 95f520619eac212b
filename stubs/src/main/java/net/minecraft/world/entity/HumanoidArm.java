// Stand-in for Minecraft: left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm { RIGHT }
