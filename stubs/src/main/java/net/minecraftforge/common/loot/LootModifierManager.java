// Stand-in for Forge: loads the global loot modifiers from data/forge/loot_modifiers/global_loot_modifiers.json (host-only loader).
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the index and modifier files only from the given ClassLoader's class path, whereas Forge
 * loads them through the server's resource manager as a reload listener, so data packs are
 * consulted there but not here.
 */
public final class LootModifierManager {
    private static final Logger LOGGER = LogUtils.getLogger();


    /** Reads every global_loot_modifiers.json on the class path (a "replace": true file drops earlier entries), then decodes each entry. */
    public static List<IGlobalLootModifier> load(ClassLoader loader) throws IOException {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        // The order in which the ClassLoader returns matching files sets which earlier entries a
        // "replace": true file drops; in Forge that order is the data pack order.
        for (URL url : Collections.list(loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
            JsonObject index = read(url.openStream()).getAsJsonObject();
            if (index.has("replace") && index.get("replace").getAsBoolean()) ids.clear();
            index.getAsJsonArray("entries").forEach(e -> ids.add(new ResourceLocation(e.getAsString())));
        }
        List<IGlobalLootModifier> out = new ArrayList<>();
        for (ResourceLocation id : ids) {
            String path = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json";
            InputStream in = loader.getResourceAsStream(path);
            if (in == null) { LOGGER.error("Missing loot modifier file {}", path); continue; }
            JsonObject json = read(in).getAsJsonObject();
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
            if (codec == null) { LOGGER.error("Unknown loot modifier type {} in {}", type, id); continue; }
            try {
                out.add(codec.parse(json).getOrThrow(false, m -> LOGGER.error("Couldn't parse loot modifier {}: {}", id, m)));
            } catch (RuntimeException skipped) { /* logged; Forge skips a bad modifier too */ }
        }
        return out;
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
    }
}
