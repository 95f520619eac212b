// Stand-in for Mojang blaze3d: render state; nothing is drawn here, so binding a texture does nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {

    public static void setShaderTexture(int unit, ResourceLocation texture) {}
}
