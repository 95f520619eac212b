/*
 * Registers a single creative-mode tab through a deferred register; the tab's contents are added
 * by ModItems.buildTabs, which matches against this entry's key.
 */
package com.lorlalia.portabletablets.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "portabletablets");

    public static final RegistryObject<CreativeModeTab> PORTABLE_TABLETS_TAB = TABS.register("portable_tablets",
        () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("creativetab.portabletablets.portable_tablets"))
            .m_257737_(() -> new ItemStack(ModItems.CRAFTING_TABLET.get()))
            .m_257652_()
    );
}
