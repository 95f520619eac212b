// Stand-in for Minecraft: the vanilla items this project needs, registered under their vanilla ids.
package net.minecraft.world.item;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = plain("air");
    /**
     * Bookshelf, enchanting table and the other block items here are plain items, not block items
     * as in Minecraft, so using them places nothing; only stone is a block item.
     */
    public static final Item f_41997_ = plain("bookshelf"); // BOOKSHELF
    public static final Item f_42100_ = plain("enchanting_table"); // ENCHANTING_TABLE
    public static final Item f_42517_ = reg("book", new Item(new Item.Properties()) { // BOOK
        @Override public boolean isEnchantable(ItemStack s) { return s.m_41613_() == 1; }
        @Override public int getEnchantmentValue() { return 1; }
    });
    public static final Item f_42534_ = plain("lapis_lazuli"); // LAPIS_LAZULI
    public static final Item f_42593_ = plain("blaze_powder"); // BLAZE_POWDER
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON))); // ENCHANTED_BOOK
    public static final Item BLAZE_ROD = plain("blaze_rod");
    public static final Item DIRT = plain("dirt");
    public static final Item STONE = reg("stone", new BlockItem(Blocks.f_50069_, new Item.Properties()));
    public static final Item STONE_SLAB = plain("stone_slab");
    public static final Item OAK_LOG = plain("oak_log");
    public static final Item OAK_PLANKS = plain("oak_planks");
    public static final Item STICK = plain("stick");
    public static final Item CRAFTING_TABLE = plain("crafting_table");
    public static final Item COAL = plain("coal");
    public static final Item CHARCOAL = plain("charcoal");
    public static final Item RAW_IRON = plain("raw_iron");
    public static final Item IRON_INGOT = plain("iron_ingot");
    public static final Item DIAMOND = plain("diamond");
    /**
     * Netherite items lack Minecraft's fire resistance here, since Properties does not model it.
     */
    public static final Item NETHERITE_INGOT = plain("netherite_ingot");
    public static final Item BEEF = plain("beef");
    public static final Item COOKED_BEEF = plain("cooked_beef");
    public static final Item DIAMOND_SWORD = reg("diamond_sword", new SwordItem(10, new Item.Properties().m_41503_(1561)));
    public static final Item NETHERITE_SWORD = reg("netherite_sword", new SwordItem(15, new Item.Properties().m_41503_(2031)));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = plain("netherite_upgrade_smithing_template");
    public static final Item BUCKET = reg("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item LAVA_BUCKET = reg("lava_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).m_41487_(1)));
    public static final Item GLASS_BOTTLE = plain("glass_bottle");
    public static final Item HONEY_BOTTLE = reg("honey_bottle", new Item(new Item.Properties().craftRemainder(GLASS_BOTTLE).m_41487_(16)));
    /**
     * A plain item here, so the potion cannot be drunk as in Minecraft; only its tag carries the
     * potion.
     */
    public static final Item POTION = reg("potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item NETHER_WART = plain("nether_wart");
    public static final Item SUGAR = plain("sugar");
    public static final Item MAGMA_CREAM = plain("magma_cream");
    public static final Item GLASS_PANE = plain("glass_pane");
    public static final Item PAPER = plain("paper");
    public static final Item MAP = plain("map");
    public static final Item FILLED_MAP = plain("filled_map");
    public static final Item MUSIC_DISC_13 = reg("music_disc_13", new RecordItem(1, sound("music_disc.13"), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 178));
    public static final Item MUSIC_DISC_CAT = reg("music_disc_cat", new RecordItem(2, sound("music_disc.cat"), new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 185));

    // a lookup through this class, so the vanilla items are registered before it
    static Item byId(ResourceLocation id) { return BuiltInRegistries.ITEM.get(id); }
    private static SoundEvent sound(String id) { return SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", id)); }

    private static Item plain(String id) { return reg(id, new Item(new Item.Properties())); }

    private static <T extends Item> T reg(String id, T item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", id), item);
        return item;
    }
}
